/*
 * Reports a payment outcome in the background: merges status, errcode, the agent's current flow
 * id, price and any extras into an event-3 request and posts it to the order URL. It makes up to
 * two attempts, stopping early when postJsonCheck returns true, and drops any exception without
 * reporting it.
 */
package com.dorsarex.paymodule;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class ReportThread extends Thread {
	private payAgent agent;
	private final int status;
	private final String errCode;
	private final double price;
	private final Map extras;

	ReportThread(final payAgent dlpayAgent, final int status, final String errCode, final double price, final Map extras) {
		super();
		this.agent = dlpayAgent;
		this.status = status;
		this.errCode = errCode;
		this.price = price;
		this.extras = extras;
	}

	@Override
	public final void run() {
		final Map hashMap = new HashMap<String, Object>();
		hashMap.put("status", this.status);
		hashMap.put("errcode", this.errCode);
		hashMap.put("flow_id", payAgent.flowId);
		hashMap.put("price", this.price);
		if (this.extras != null) {
			// Extras are copied after the fixed keys, so an extra named "status" or "price"
			// replaces the value set above.
			for (final String s : (Set<String>) this.extras.keySet()) {
				hashMap.put(s, this.extras.get(s));
			}
		}
		try {
			final RequestBuilder requestBuilder = new RequestBuilder(payAgent.context, payAgent.channelInfo, 3, hashMap);
			final JSONObject requestJson = requestBuilder.getRequestJson();
			// Example: a false first result sleeps 100 ms and retries; a true second result ends
			// the loop, and two false results end it after two attempts.
			for (int n = 0; n < 2 && !HttpUtil.postJsonCheck(agent.norderUrl, requestJson); ++n) {
				try {
					sleep(100L);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex2) {
		}
	}
}
