/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. mt fetches coupons: without a service there are none.
 */
package egame.terminal.usersdk.a;

import android.app.Activity;

import egame.terminal.usersdk.CallBackListener;

public class mt {
	/** Nothing to refresh without the service. */
	public static void c() {
	}

	public static void a(Activity activity, int gameId, CallBackListener l) {
		l.onResult(ge.NO_SERVICE, "", "no coupon: there is no coupon service");
	}
}
