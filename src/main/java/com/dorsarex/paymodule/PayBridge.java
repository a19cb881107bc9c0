/*
 * Wraps the EgamePay SDK; init and pay both cast the given Context to Activity, so a non-Activity
 * Context throws ClassCastException.
 */
package com.dorsarex.paymodule;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;

public final class PayBridge {
	public static void init(final Context context) {
		EgamePay.init((Activity)context);
	}

	public static void pay(final Context context, final int price, final String cpParams, final EgamePayListener egamePayListener) {
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		// Integer division drops the remainder: price = 250 sends "2", and price = 99 sends "0".
		hashMap.put("toolsPrice", String.valueOf(price / 100));
		// cpParams is passed through unchanged to the SDK.
		hashMap.put("cpParams", cpParams);
		EgamePay.pay((Activity) context, hashMap, egamePayListener);
	}
}
