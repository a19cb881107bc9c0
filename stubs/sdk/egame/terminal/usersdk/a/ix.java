/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. ix signs in: without a service, a new sign-in
 * answers that nobody is signed in, and a saved one is used as saved.
 */
package egame.terminal.usersdk.a;

import android.app.Activity;
import android.text.TextUtils;

import egame.terminal.usersdk.CallBackListener;

public class ix {
	/** Nothing to set up without the service. */
	public static void a() {
	}

	/** Nothing to register without the service. */
	public static void b(Activity activity) {
	}

	/** Nothing to register without the service. */
	public static void c(Activity activity) {
	}

	/** Whether a saved sign-in can be used. */
	public static boolean b(Activity activity, String token) {
		return !TextUtils.isEmpty(token);
	}

	/** Whether a saved sign-in holds without asking the service again. */
	public static boolean h(Activity activity, String token) {
		return !TextUtils.isEmpty(token);
	}

	public static void a(Activity activity, String token, CallBackListener l) {
		a(activity, l);
	}

	public static void a(Activity activity, CallBackListener l) {
		ge.a().a(ge.NO_SERVICE, "", "nobody is signed in: there is no account service");
	}
}
