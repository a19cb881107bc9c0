/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. cv builds the SDK's config.
 */
package egame.terminal.usersdk.a;

public class cv {
	public cu a() {
		return new cu();
	}
}
