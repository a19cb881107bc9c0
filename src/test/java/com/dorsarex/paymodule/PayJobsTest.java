/*
 * Drives payAgent's pay jobs end to end from a freshly started AppActivity, with a local PayServer
 * recording each JSON request it gets and EgamePay answering unpaid unless answerPaid(true) is
 * set. Each test first waits for the init message (what=2), then clears the server's record and
 * the log, so request indexes and awaited log lines count from the test's own calls. Pay results
 * come back as "pay what=1" lines logged by the activity's handler.
 */
package com.dorsarex.paymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.paysdk.EgamePay;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestApp;
import stubserver.PayServer;

/** The pay jobs, from the app's own start, against the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	/**
	 * Shared by all tests; failsWhenThePayServerIsDown stops it and puts a new one in its place.
	 */
	private static PayServer pay;
	private final payAgent agent = payAgent.getInstance();
	private AppActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		pay = new PayServer();
	}

	@AfterClass
	public static void stopServer() {
		pay.stop();
	}

	@Before
	public void startApp() {
		// isPaying is static and a true value makes startPayservice show the busy toast instead of
		// paying, so it is reset before each start.
		payAgent.isPaying = false;
		activity = TestApp.start();
		TestApp.awaitLog("pay what=2");
		pay.received.clear();
		ShadowLog.clear();
	}

	private String payResult() {
		// Clearing the log consumes this result, so the next call finds the next result line
		// rather than this one again.
		String line = TestApp.awaitLog("pay what=1");
		ShadowLog.clear();
		return line;
	}

	private JSONObject awaitRequest(int index) {
		// Waiting on the size lets the server's thread catch up; indexes count in arrival order
		// from the clear in startApp.
		TestApp.await(() -> pay.received.size() > index);
		return pay.received.get(index);
	}

	@Test
	public void quickPayFetchesTheConfigThenPaysUnpaidOrPaid() throws Exception {
		// With the cached rules cleared, quickPayservice fetches the config first, which is
		// request 0 with event_id 1.
		payAgent.groupRules = null;
		payAgent.quickGroup = null;
		agent.quickPayservice(activity, "order-1", 200, "101", "u1");
		String result = payResult();
		assertTrue(result, result.contains("result=0") && result.contains("extData=order-1")
				&& result.contains("errCode=" + EgamePay.NOT_PAID));
		assertEquals(1, awaitRequest(0).getInt("event_id"));
		JSONObject order = awaitRequest(1);
		assertEquals(2, order.getInt("event_id"));
		assertEquals("TOOL101", order.getString("paycode"));
		// The sign is the MD5 of appid 20541, channel 10086, rule id 101, order id and serial
		// FM-STONEKISS joined in that order, the same app config that PayRulesTest reads.
		assertEquals(CommonUtils.md5("20541" + "10086" + "101" + "order-1" + "FM-STONEKISS"), order.getString("sign"));
		JSONObject report = awaitRequest(2);
		assertEquals(3, report.getInt("event_id"));
		assertEquals(0, report.getInt("status"));
		assertEquals(payAgent.flowId, report.getString("flow_id"));
		assertEquals(String.valueOf(EgamePay.NOT_PAID), report.getString("errcode"));

		EgamePay.answerPaid(true);
		try {
			agent.startPayservice(activity, "order-2", "60", 600, "102", "u1");
			result = payResult();
			assertTrue(result, result.contains("result=1") && result.contains("extData=order-2"));
			// Status 1 in this report follows the paid answer, against 0 for the unpaid run above.
			assertEquals(1, awaitRequest(4).getInt("status"));
			agent.requestPay(1, "0", 6.0, Collections.singletonMap("orderid", "order-2"));
			assertEquals(6.0, awaitRequest(5).getDouble("price"), 0);
			assertEquals("order-2", awaitRequest(5).getString("orderid"));
		} finally {
			// answerPaid is static, so it is reset in finally to keep later tests on the unpaid
			// answer even if an assertion fails.
			EgamePay.answerPaid(false);
		}
		assertFalse(payAgent.isPaying);
	}

	@Test
	public void startPayserviceChecksEachRequest() {
		// With a pay already marked in progress, the call only shows the toast and leaves the flag
		// set.
		payAgent.isPaying = true;
		agent.startPayservice(activity, "o", "60", 200, "101", "u");
		TestApp.await(() -> "已有支付请求正在发送！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(payAgent.isPaying);
		payAgent.isPaying = false;

		// Each refused call reports its own code and sends nothing: -2 for group "3", -6 for rule
		// "999", and -9 for price 300 where 200 passes.
		agent.startPayservice(activity, "o", "3", 200, "101", "u");
		assertTrue(payResult().contains("errCode=-2"));
		agent.startPayservice(activity, "o", "60", 200, "999", "u");
		assertTrue(payResult().contains("errCode=-6"));
		agent.startPayservice(activity, "o", "60", 300, "101", "u");
		assertTrue(payResult().contains("errCode=-9"));
		assertTrue(pay.received.isEmpty());
		assertFalse(payAgent.isPaying);
	}

	@Test
	public void failsWhenThePayServerIsDown() throws Exception {
		// Keeps the rules fetched at start so the second half can test the pay step alone, with
		// the config already in hand.
		Map rules = payAgent.groupRules;
		pay.stop();
		try {
			ShadowLog.clear();
			activity = TestApp.start();
			// With the server down during start, init reports what=3 instead of 2.
			TestApp.awaitLog("pay what=3");

			payAgent.groupRules = null;
			payAgent.quickGroup = null;
			agent.quickPayservice(activity, "o", 200, "101", "u");
			assertTrue(payResult().contains("errCode=-4"));

			payAgent.groupRules = rules;
			agent.startPayservice(activity, "o", "60", 200, "101", "u");
			// -4 above when the config cannot be fetched, -1 here when the rules are known but the
			// server does not answer.
			assertTrue(payResult().contains("errCode=-1"));
		} finally {
			// A fresh server replaces the stopped one so later tests still have one, and
			// stopServer stops this one.
			pay = new PayServer();
		}
	}

	@Test
	public void readsTheConfig() {
		// getQucikPrice lists the quick group's rule ids, and getSpGroup maps a rule id to its
		// groups, empty for an unknown id.
		assertEquals(Arrays.asList("101", "102"), agent.getQucikPrice());
		assertEquals(Arrays.asList("60"), agent.getSpGroup("103"));
		assertTrue(agent.getSpGroup("999").isEmpty());
		assertEquals("10086", agent.getChannelId(activity));
	}

	@Test
	public void exitsAndShowsMoreGames() {
		boolean[] exited = new boolean[1];
		// The array lets the lambda record the callback; EgamePay.exit calls it at once, so it is
		// set when egameExit returns.
		agent.egameExit(activity, () -> exited[0] = true);
		assertTrue(exited[0]);
		agent.egameMore(activity);
		assertEquals("moreGame", ShadowLog.getLogsForTag("EgamePay").get(0).msg);
	}
}
