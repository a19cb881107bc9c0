/*
 * Reloads the payment configuration before a pending payment: like PayConfigThread it posts an
 * event-1 request up to twice and stores the PayConfig results in payAgent's static fields. A
 * missing or unparsable reply, or one with no quick pay type, sends message 4. Otherwise it
 * re-sends its Bundle as message 5 so the handler can start the pay service.
 */
package com.dorsarex.paymodule;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

final class PayStartThread extends Thread {
	private payAgent agent;
	/**
	 * The caller's payment arguments, forwarded unchanged as the data of message 5.
	 */
	private final Bundle data;

	PayStartThread(final payAgent dlpayAgent, final Bundle data) {
		super();
		this.agent = dlpayAgent;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			JSONObject postJson = null;
			final JSONObject requestJson = new RequestBuilder(payAgent.context,
					payAgent.channelInfo, 1, null).getRequestJson();
			for (int i = 0; i < 2; ++i) {
				postJson = HttpUtil.postJson(agent.nappUrl, requestJson);
				if (postJson != null) {
					break;
				}
				try {
					sleep(100L);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (postJson == null) {
				agent.uiHandler.sendEmptyMessage(4);
				return;
			}
			final PayConfig payConfig = new PayConfig(postJson);
			payAgent.groupRules = payConfig.rulesByType;
			payAgent.quickPrices = payConfig.ruleIds;
			payAgent.quickGroup = payConfig.payType;
			payAgent.groupNames = payConfig.extras;
			// A null quickGroup means the quick object had none of the five keys, and message 5
			// relies on it when no groupid is given.
			if (payAgent.quickGroup == null) {
				agent.uiHandler.sendEmptyMessage(4);
				return;
			}
			final Message obtain = Message.obtain();
			obtain.what = 5;
			obtain.setData(this.data);
			agent.uiHandler.sendMessage(obtain);
		} catch (Exception ex2) {
			agent.uiHandler.sendEmptyMessage(4);
		}
	}
}
