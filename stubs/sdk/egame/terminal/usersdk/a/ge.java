/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. ge is the sign-in session: it hands each answer to
 * the game's listener. There is no login window.
 */
package egame.terminal.usersdk.a;

import android.app.Activity;

import egame.terminal.usersdk.CallBackListener;

public class ge {
	/** The code answered when no service can sign the player in. */
	public static final int NO_SERVICE = -1;
	public static boolean a;
	/** Whether a player is signed in. */
	public static boolean b;
	/** The game's activity in front, between onResume and onPause. */
	public static Activity front;
	private static final ge instance = new ge();
	private static CallBackListener listener;

	public static ge a() {
		return instance;
	}

	public static boolean l() {
		return false;
	}

	public static void f(Activity activity) {
		if (front == activity) {
			front = null;
		}
	}

	public static void g(Activity activity) {
		front = activity;
	}

	public static void a(Activity activity, CallBackListener l) {
		listener = l;
	}

	public void n() {
		b = false;
	}

	public void a(int code, String token, String message) {
		if (listener != null) {
			listener.onResult(code, token, message);
		}
	}
}
