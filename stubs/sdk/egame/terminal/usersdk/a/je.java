/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. je holds the SDK's settings.
 */
package egame.terminal.usersdk.a;

public class je {
	/** Game id and game key. */
	public static int z;
	public static String A;
	/** User and game server URLs. */
	public static String g;
	public static String h;
	/** Whether the first start's set-up is done. */
	public static boolean a;
	/** Whether the forum page shows its view when it opens. */
	public static boolean d;
}
