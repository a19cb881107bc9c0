/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. jp finds the app's resources by name.
 */
package egame.terminal.usersdk.a;

import android.content.Context;

public class jp {
	public static int g(String name, Context context) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int e(String name, Context context) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
