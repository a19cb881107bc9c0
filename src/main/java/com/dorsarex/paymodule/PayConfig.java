package com.dorsarex.paymodule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server config: full rules from the "60" list, and rule ids from the first quick group
 * found. extras is never filled here.
 */
public final class PayConfig {
	Map rulesByType;
	ArrayList ruleIds;
	String payType;
	Map extras;

	public PayConfig(final JSONObject jsonObject) throws JSONException {
		this.rulesByType = new HashMap();
		this.ruleIds = new ArrayList();
		this.payType = null;
		this.extras = new HashMap();
		// Both "quick" and "list" are required; a missing one throws JSONException.
		final JSONObject jsonObject2 = jsonObject.getJSONObject("quick");
		final JSONObject jsonObject3 = jsonObject.getJSONObject("list");
		JSONArray jsonArray = null;
		// Only the "60" rules are kept. The other keys are read only so that a non-array value
		// throws.
		if (jsonObject3.has("60")) {
			jsonArray = jsonObject3.getJSONArray("60");
		}
		if (jsonObject3.has("3")) {
			jsonObject3.getJSONArray("3");
		}
		if (jsonObject3.has("4")) {
			jsonObject3.getJSONArray("4");
		}
		if (jsonObject3.has("5")) {
			jsonObject3.getJSONArray("5");
		}
		if (jsonObject3.has("8")) {
			jsonObject3.getJSONArray("8");
		}
		JSONArray jsonArray2 = null;
		// Checked in the order 60, 3, 4, 5, 8, and the first key present sets payType. With none
		// present, payType stays null and ruleIds stays empty.
		if (jsonObject2.has("60")) {
			this.payType = "60";
			jsonArray2 = jsonObject2.getJSONArray("60");
		} else if (jsonObject2.has("3")) {
			this.payType = "3";
			jsonArray2 = jsonObject2.getJSONArray("3");
		} else if (jsonObject2.has("4")) {
			this.payType = "4";
			jsonArray2 = jsonObject2.getJSONArray("4");
		} else if (jsonObject2.has("5")) {
			this.payType = "5";
			jsonArray2 = jsonObject2.getJSONArray("5");
		} else if (jsonObject2.has("8")) {
			this.payType = "8";
			jsonArray2 = jsonObject2.getJSONArray("8");
		}
		if (jsonArray != null) {
			final ArrayList<PayRule> list = new ArrayList<PayRule>();
			// Every entry needs all five fields or the whole constructor throws. An entry that is
			// not an object throws ClassCastException.
			for (int i = 0; i < jsonArray.length(); ++i) {
				final JSONObject jsonObject4 = (JSONObject) jsonArray.get(i);
				final String string = jsonObject4.getString("rule_id");
				final int int1 = jsonObject4.getInt("pay_price");
				final String string2 = jsonObject4.getString("pay_code");
				final String string3 = jsonObject4.getString("pay_title");
				final String string4 = jsonObject4.getString("remark");
				list.add(new PayRule(string, int1, string3, string4, string2));
			}
			this.rulesByType.put("60", list);
		}
		if (jsonArray2 != null) {
			for (int j = 0; j < jsonArray2.length(); ++j) {
				final JSONObject jsonObject5 = (JSONObject) jsonArray2.get(j);
				this.ruleIds.add(jsonObject5.getString("rule_id"));
			}
		}
	}
}
