/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. ed reads the saved sign-in: the access token kept in
 * the shared preferences "egame_user" under "token".
 */
package egame.terminal.usersdk.a;

import android.app.Activity;
import android.content.Context;

public class ed {
	public static String b(Context context) {
		return context.getSharedPreferences("egame_user", Context.MODE_PRIVATE).getString("token", null);
	}

	public static boolean c(Activity activity) {
		return b(activity) != null;
	}

	public static String d(Activity activity) {
		return b(activity);
	}

	public static String f(Activity activity) {
		return b(activity);
	}
}
