/*
 * Runs one order request off the main thread: builds an event-2 request from the payload, posts it
 * to the agent's order URL and parses the reply into a PayFlow. On success it sends message 10 to
 * the agent's uiHandler carrying the flow id together with the group, price, order and rule values
 * it was built with. A null reply or any exception sends message 1 instead.
 */
package com.dorsarex.paymodule;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

import org.json.JSONObject;

final class OrderThread extends Thread {
	private payAgent agent;
	private final int price;
	private final String orderId;
	private final String groupId;
	private final String ruleId;
	/**
	 * Payload entries are copied as top-level fields of the request JSON by RequestBuilder.
	 */
	private final Map params;

	OrderThread(final payAgent dlpayAgent, final Map payLoad, final String groupId, final int price, final String orderId, final String ruleId) {
		super();
		this.agent = dlpayAgent;
		this.params = payLoad;
		this.groupId = groupId;
		this.price = price;
		this.orderId = orderId;
		this.ruleId = ruleId;
	}

	@Override
	public final void run() {
		// The looper is quit before Looper.loop, so the thread ends once it has posted its result.
		Looper.prepare();
		try {
			final RequestBuilder requestBuilder = new RequestBuilder(payAgent.context, payAgent.channelInfo, 2, this.params);
			final JSONObject requestJson = requestBuilder.getRequestJson();
			final JSONObject postJson = HttpUtil.postJson(agent.norderUrl, requestJson);
			if (postJson == null) {
				this.agent.uiHandler.sendEmptyMessage(1);
				return;
			}
			// PayFlow throws JSONException when flow_id or pay_code is missing, which the catch
			// below turns into message 1.
			final PayFlow payFlow = new PayFlow(postJson);
			final Message message = new Message();
			message.what = 10;
			final Bundle bundle = new Bundle();
			bundle.putString("flowid", payFlow.flowId);
			bundle.putString("groupid", this.groupId);
			bundle.putInt("price", this.price);
			bundle.putString("orderid", this.orderId);
			bundle.putString("ruleid", this.ruleId);
			message.setData(bundle);
			this.agent.uiHandler.sendMessage(message);
		} catch (Exception ex) {
			this.agent.uiHandler.sendEmptyMessage(1);
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
