/*
 * Stand-in for the billing SDK's EgamePay, which no registry serves. There is no billing service
 * here: pay answers unpaid (payFailed with NOT_PAID) unless a test's own call to answerPaid says
 * otherwise.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static final int NOT_PAID = -100;
	private static boolean paid;

	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity);
	}

	public static void pay(Activity activity, Map params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, NOT_PAID);
		}
	}

	/** There is no exit dialog to show: the player is taken to confirm at once. */
	public static void exit(Activity activity, EgameExitListener listener) {
		listener.exit();
	}

	/** There is no game store to open: the call is logged. */
	public static void moreGame(Activity activity) {
		Log.i("EgamePay", "moreGame");
	}

	/** For tests only: whether pay answers paid. */
	public static void answerPaid(boolean paid) {
		EgamePay.paid = paid;
	}
}
