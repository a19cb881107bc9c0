/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. ja writes the SDK's log lines.
 */
package egame.terminal.usersdk.a;

import android.util.Log;

public class ja {
	public static void b(String tag, String message) {
		Log.i(tag, message);
	}
}
