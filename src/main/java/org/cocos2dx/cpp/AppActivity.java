/*
 * Sets the game's services going when the launcher activity is created: the pay module gets a
 * Handler that logs each message it posts back, a launch report goes out with the device's
 * identifiers, channel and version code, and sign-in starts with a callback that logs its answer.
 * Pause and resume are passed on to EgameUser.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorsarex.paymodule.payAgent;

import egame.terminal.usersdk.CallBackListener;
import egame.terminal.usersdk.EgameUser;

/**
 * The launcher: sets the pay module, the launch report and sign-in going.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payAgent.getInstance().init(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The tests find these lines under Cosnt.TAG, so the "pay what=" prefix and its
				// message code are relied on.
				Log.i(Cosnt.TAG, "pay what=" + msg.what + " " + msg.getData());
			}
		});
		Gts_Application app = (Gts_Application) getApplication();
		new GtsuSdk().launchReport(app.getIMEI(), app.getIMSI(), app.getLocalMacAddress(),
				payAgent.getInstance().getChannelId(this), app.getVersionCode(this));
		EgameUser.start(this, Cosnt.CLIENT_ID, new CallBackListener() {
			@Override
			public void onResult(int code, String token, String message) {
				Log.i(Cosnt.TAG, "sign-in " + code + " " + token + " " + message);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		EgameUser.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EgameUser.onResume(this);
	}
}
