/*
 * Fetches the payment configuration in the background: posts an event-1 request to the agent's app
 * URL up to twice with a 100 ms pause, parses the reply with PayConfig and copies its four results
 * into payAgent's static fields. It reports CALL_BACK_INITSUCCESS or CALL_BACK_INITFAILED through
 * payAgent.handler, and any exception counts as failure.
 */
package com.dorsarex.paymodule;

import org.json.JSONObject;

final class PayConfigThread extends Thread {
	private payAgent agent;

	PayConfigThread(final payAgent dlpayAgent) {
		super();
		this.agent = dlpayAgent;
	}

	@Override
	public final void run() {
		try {
			JSONObject postJson = null;
			final JSONObject requestJson = new RequestBuilder(payAgent.context,
					payAgent.channelInfo, 1, null).getRequestJson();
			// The 100 ms pause follows each null reply, including the second, so two failures take
			// at least 200 ms.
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
				payAgent.handler.sendEmptyMessage(payConstant.CALL_BACK_INITFAILED);
				return;
			}
			final PayConfig payConfig = new PayConfig(postJson);
			payAgent.groupRules = payConfig.rulesByType;
			payAgent.quickPrices = payConfig.ruleIds;
			payAgent.quickGroup = payConfig.payType;
			payAgent.groupNames = payConfig.extras;
			payAgent.handler.sendEmptyMessage(payConstant.CALL_BACK_INITSUCCESS);
		} catch (Exception ex2) {
			payAgent.handler.sendEmptyMessage(payConstant.CALL_BACK_INITFAILED);
		}
	}
}
