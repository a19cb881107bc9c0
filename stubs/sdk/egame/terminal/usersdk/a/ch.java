/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. ch holds the SDK's config.
 */
package egame.terminal.usersdk.a;

public class ch {
	private static final ch instance = new ch();
	public cu config;

	public static ch a() {
		return instance;
	}

	public void a(cu config) {
		this.config = config;
	}
}
