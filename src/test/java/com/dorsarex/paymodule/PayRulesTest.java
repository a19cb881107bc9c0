/*
 * Tests the parsing and building blocks under the pay jobs without any server: PayConfig and
 * PayFlow read JSON and throw JSONException when a key is missing, RequestBuilder combines CfgInfo
 * with the phone's IMSI and operator, and CommonUtils maps operators to network ids and hashes
 * with MD5. The phone's values are set through Robolectric's TelephonyManager shadow before the
 * code under test reads them.
 */
package com.dorsarex.paymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import org.cocos2dx.cpp.TestApp;

/** The rules under the pay jobs: config and order parsing, the request, the signature, the app config. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
	/**
	 * A complete rule entry; the config test drops its remark to show that the key is required.
	 */
	private static final String RULE = "{\"rule_id\":\"101\",\"pay_price\":200,\"pay_code\":\"T1\",\"pay_title\":\"t\",\"remark\":\"r\"}";

	/**
	 * config picks which parser runs; any JSONException passes, while accepted input fails the
	 * test.
	 */
	private static void assertThrowsJson(String json, boolean config) {
		try {
			if (config) {
				new PayConfig(new JSONObject(json));
			} else {
				new PayFlow(new JSONObject(json));
			}
			fail("accepted " + json);
		} catch (JSONException expected) {
		}
	}

	@Test
	public void payConfigKeepsTheSixtyRulesAndTheFirstQuickGroup() throws Exception {
		// Of the two quick groups "3" is chosen with its rule id "7", and of the two lists only
		// "60" is kept in rulesByType.
		PayConfig config = new PayConfig(new JSONObject("{\"quick\":{\"8\":[{\"rule_id\":\"9\"}],\"3\":[{\"rule_id\":\"7\"}]},"
				+ "\"list\":{\"60\":[" + RULE + "],\"3\":[" + RULE + "]}}"));
		assertEquals("3", config.payType);
		assertEquals(Arrays.asList("7"), config.ruleIds);
		assertEquals(Arrays.asList("60"), Arrays.asList(config.rulesByType.keySet().toArray()));
		PayRule rule = (PayRule) ((List) config.rulesByType.get("60")).get(0);
		assertEquals(200, rule.payPrice);
		assertEquals("T1", rule.payCode);

		// Empty quick and list objects are accepted and leave payType null and no rule ids.
		PayConfig noQuick = new PayConfig(new JSONObject("{\"quick\":{},\"list\":{}}"));
		assertNull(noQuick.payType);
		assertEquals(0, noQuick.ruleIds.size());

		// A missing quick object, a group given as an object instead of an array, and a rule
		// without remark are each rejected.
		assertThrowsJson("{\"list\":{}}", true);
		assertThrowsJson("{\"quick\":{},\"list\":{\"4\":{}}}", true);
		assertThrowsJson("{\"quick\":{},\"list\":{\"60\":[" + RULE.replace(",\"remark\":\"r\"", "") + "]}}", true);
	}

	@Test
	public void payFlowNeedsItsKeys() throws Exception {
		// A flow needs flow_id, pay_code and provider_info with both merchant keys; the first bad
		// input lacks pay_code and provider_info, the second merchantPasswd.
		assertEquals("F1", new PayFlow(new JSONObject("{\"flow_id\":\"F1\",\"pay_code\":\"T1\","
				+ "\"provider_info\":{\"merchantPasswd\":\"p\",\"merchantId\":\"m\"}}")).flowId);
		assertThrowsJson("{\"flow_id\":\"F1\"}", false);
		assertThrowsJson("{\"flow_id\":\"F1\",\"pay_code\":\"T1\",\"provider_info\":{\"merchantId\":\"m\"}}", false);
	}

	@Test
	public void requestCarriesTheAppConfigAndThePayload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before the request reads the IMSI set below.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = TestApp.phone(app);
		phone.setSubscriberId("460031234567890");
		phone.setSimOperator("46003");
		CfgInfo cfg = new CfgInfo();
		CommonUtils.loadAppConfig(app, cfg);
		// These values come from the app as built for tests and are the ones the signature check
		// in PayJobsTest relies on.
		assertEquals("cfgInfo [channelId=10086, appid=20541, serial=FM-STONEKISS, skyid=7001, zmappkey=Unkonwn]", cfg.toString());

		// Event 1 with no payload gives the config request: the IMSI from the phone, network_id 3
		// for operator 46003, and sp_id [55].
		JSONObject config = new RequestBuilder(app, cfg, 1, null).getRequestJson();
		assertEquals("{\"event_id\":1,\"appid\":\"20541\",\"imsi\":\"460031234567890\",\"channel\":\"10086\","
				+ "\"paysdk_ver\":\"1.0\",\"network_id\":3,\"sp_id\":[55]}", config.toString());
		Map<String, String> payload = new HashMap<String, String>();
		payload.put("appid", "other");
		// A payload key overrides the same field from the app config, and this event 2 request
		// carries no sp_id.
		JSONObject order = new RequestBuilder(app, cfg, 2, payload).getRequestJson();
		assertEquals("other", order.getString("appid"));
		assertFalse(order.has("sp_id"));
	}

	@Test
	public void networkIdFollowsTheOperator() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager phone = TestApp.phone(app);
		String[] operators = {"46000", "46002", "46007", "46001", "46003", "46011"};
		// Each operator code is the assertion message, so a failure names the code that mapped
		// wrongly; 46011 gives 0.
		int[] ids = {1, 1, 1, 2, 3, 0};
		for (int i = 0; i < operators.length; i++) {
			phone.setSimOperator(operators[i]);
			assertEquals(operators[i], ids[i], CommonUtils.getNetworkId(app));
		}
	}

	@Test
	public void md5IsThirtyTwoLowercaseHexDigits() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtils.md5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.md5("abc"));
		// Its digest starts with the byte 0x0c: the padding keeps the leading zero.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", CommonUtils.md5("a"));
	}
}
