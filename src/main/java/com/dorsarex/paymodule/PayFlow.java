/*
 * Keeps flow_id from an order reply; pay_code, and merchantPasswd and merchantId inside
 * provider_info when present, are only read, so a missing one throws JSONException.
 */
package com.dorsarex.paymodule;

import org.json.JSONException;
import org.json.JSONObject;

final class PayFlow {
	String flowId;

	public PayFlow(final JSONObject jsonObject) throws JSONException {
		this.flowId = jsonObject.getString("flow_id");
		jsonObject.getString("pay_code");
		if (jsonObject.has("provider_info")) {
			final JSONObject jsonObject2 = jsonObject
					.getJSONObject("provider_info");
			if (jsonObject2 != null) {
				jsonObject2.getString("merchantPasswd");
				jsonObject2.getString("merchantId");
			}
		}
	}
}
