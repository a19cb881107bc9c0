/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. jb tells whether sign-in may go on in the activity.
 */
package egame.terminal.usersdk.a;

import android.app.Activity;

public class jb {
	public static boolean b(Activity activity) {
		return !activity.isFinishing();
	}
}
