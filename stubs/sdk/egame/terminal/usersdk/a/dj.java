/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. dj keeps the host that the SDK's requests would go to.
 */
package egame.terminal.usersdk.a;

public class dj {
	public static String host;

	public static void a(String url) {
		host = url;
	}
}
