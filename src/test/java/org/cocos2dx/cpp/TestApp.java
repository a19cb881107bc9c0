package org.cocos2dx.cpp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Starts the app as Android does, and waits for what its threads hand back. */
public final class TestApp {

	/** The launcher activity, with READ_PHONE_STATE granted as Android does at install. */
	public static AppActivity start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** The shadow of the context's TelephonyManager, to set what the phone reports. */
	public static ShadowTelephonyManager phone(Context context) {
		return shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** The first line that the app logged under Cosnt.TAG holding the text, waiting for it. */
	public static String awaitLog(String text) {
		String[] line = new String[1];
		await(() -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cosnt.TAG)) {
				if (item.msg.contains(text)) {
					line[0] = item.msg;
					return true;
				}
			}
			return false;
		});
		return line[0];
	}
}
