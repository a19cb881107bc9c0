/*
 * Parses the server's configuration reply, which must hold "quick" and "list" objects or the
 * constructor throws JSONException. Rules under the "60" key of "list" become PayRule objects
 * stored in rulesByType under "60". The first key found in "quick", checked in the order 60, 3, 4,
 * 5, 8, becomes payType and supplies the rule ids in ruleIds; extras is left empty.
 */
package com.dorsarex.paymodule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayConfig {
	/**
	 * Maps a pay type key to its ArrayList of PayRule; only "60" is filled.
	 */
	Map rulesByType;
	/**
	 * Rule id strings from the chosen quick list, in reply order.
	 */
	ArrayList ruleIds;
	/**
	 * Stays null when "quick" has none of the five keys, which PayStartThread treats as failure.
	 */
	String payType;
	Map extras;

	public PayConfig(final JSONObject jsonObject) throws JSONException {
		this.rulesByType = new HashMap();
		this.ruleIds = new ArrayList();
		this.payType = null;
		this.extras = new HashMap();
		final JSONObject quickJson = jsonObject.getJSONObject("quick");
		final JSONObject listJson = jsonObject.getJSONObject("list");
		JSONArray rulesJson = null;
		if (listJson.has("60")) {
			rulesJson = listJson.getJSONArray("60");
		}
		if (listJson.has("3")) {
			// The value is discarded, but getJSONArray still throws if the key holds something
			// other than an array.
			listJson.getJSONArray("3");
		}
		if (listJson.has("4")) {
			listJson.getJSONArray("4");
		}
		if (listJson.has("5")) {
			listJson.getJSONArray("5");
		}
		if (listJson.has("8")) {
			listJson.getJSONArray("8");
		}
		JSONArray quickRulesJson = null;
		// Only the first matching key is used: a quick object with "3" and "8" gives payType "3".
		if (quickJson.has("60")) {
			this.payType = "60";
			quickRulesJson = quickJson.getJSONArray("60");
		} else if (quickJson.has("3")) {
			this.payType = "3";
			quickRulesJson = quickJson.getJSONArray("3");
		} else if (quickJson.has("4")) {
			this.payType = "4";
			quickRulesJson = quickJson.getJSONArray("4");
		} else if (quickJson.has("5")) {
			this.payType = "5";
			quickRulesJson = quickJson.getJSONArray("5");
		} else if (quickJson.has("8")) {
			this.payType = "8";
			quickRulesJson = quickJson.getJSONArray("8");
		}
		if (rulesJson != null) {
			final ArrayList<PayRule> list = new ArrayList<PayRule>();
			for (int i = 0; i < rulesJson.length(); ++i) {
				// Each element must be an object with all five fields and an int-convertible
				// pay_price, or the whole parse fails.
				final JSONObject ruleJson = (JSONObject) rulesJson.get(i);
				final String ruleId = ruleJson.getString("rule_id");
				final int payPrice = ruleJson.getInt("pay_price");
				final String payCode = ruleJson.getString("pay_code");
				final String payTitle = ruleJson.getString("pay_title");
				final String remark = ruleJson.getString("remark");
				list.add(new PayRule(ruleId, payPrice, payTitle, remark, payCode));
			}
			// An empty "60" array still stores an empty list under "60".
			this.rulesByType.put("60", list);
		}
		if (quickRulesJson != null) {
			for (int j = 0; j < quickRulesJson.length(); ++j) {
				final JSONObject quickRuleJson = (JSONObject) quickRulesJson.get(j);
				this.ruleIds.add(quickRuleJson.getString("rule_id"));
			}
		}
	}
}
