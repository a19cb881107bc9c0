/*
 * Builds the JSON body for a request once, in the constructor, with event_id, app id, IMSI,
 * channel, SDK version and network id, plus sp_id [55] for event 1, then every payload entry.
 * Payload keys are written last, so they overwrite any base field of the same name. A payload key
 * that is not a String fails the cast with ClassCastException.
 */
package com.dorsarex.paymodule;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBuilder {
	private JSONArray spIds;
	private JSONObject requestJson;

	public RequestBuilder(final Context context, final CfgInfo cfgInfo, final int n, final Map map) throws JSONException {
		this.spIds = new JSONArray();
		this.requestJson = this.buildRequest(context, cfgInfo, n, map);
	}

	private JSONObject buildRequest(final Context context, final CfgInfo cfgInfo, final int n, final Map payLoad) throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("event_id", n);
		jsonObject.put("appid", cfgInfo.appId);
		jsonObject.put("imsi", CommonUtils.getImsi(context));
		jsonObject.put("channel", cfgInfo.channelId);
		jsonObject.put("paysdk_ver", "1.0");
		jsonObject.put("network_id", CommonUtils.getNetworkId(context));
		if (n == 1) {
			this.spIds.put(0, 55);
			jsonObject.put("sp_id", this.spIds);
		}
		if (payLoad != null) {
			for (final String s : (Set<String>) payLoad.keySet()) {
				jsonObject.put(s, payLoad.get(s));
			}
		}
		return jsonObject;
	}

	public final JSONObject getRequestJson() {
		return this.requestJson;
	}
}
