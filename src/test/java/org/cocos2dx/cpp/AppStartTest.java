/*
 * Starts the whole app against a local PayServer and LogServer and checks what each part sent: the
 * pay init message, the config request, the launch report and the sign-in answer. It also reads
 * device facts from Gts_Application: the user IMSI built from IMSI, IMEI and MAC, app metadata,
 * version values and the account in user.info. The servers run for the whole class, and the
 * printed values let a run show what came back.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import egame.terminal.usersdk.a.ge;
import stubserver.LogServer;
import stubserver.PayServer;

/** The app's start (also the README's start command: it prints what came back) and its device facts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private static PayServer pay;
	private static LogServer log;

	@BeforeClass
	public static void startServers() throws Exception {
		pay = new PayServer();
		log = new LogServer();
	}

	@AfterClass
	public static void stopServers() {
		pay.stop();
		log.stop();
	}

	@Test
	public void startSetsThePartsGoing() throws Exception {
		Gts_Application app = (Gts_Application) RuntimeEnvironment.getApplication();
		// The phone values are set before start so the launch report carries them.
		TestApp.phone(app).setDeviceId("868001234567890");
		TestApp.phone(app).setSubscriberId("460001234567890");
		TestApp.start();
		String init = TestApp.awaitLog("pay what=");
		String signIn = TestApp.awaitLog("sign-in");
		// The launch report reaches the log server from another thread, so the test waits for it
		// before reading.
		TestApp.await(() -> !log.received.isEmpty());
		System.out.println("init result on the game's handler: " + init);
		System.out.println("pay server got: " + pay.received);
		System.out.println("log server got: " + log.received);
		System.out.println("sign-in answer: " + signIn);

		assertTrue(Gts_Sal.networkisok);
		assertEquals("pay what=2 Bundle[{}]", init);
		JSONObject configRequest = pay.received.get(0);
		assertEquals(1, configRequest.getInt("event_id"));
		assertEquals("20541", configRequest.getString("appid"));
		assertEquals("10086", configRequest.getString("channel"));
		assertEquals(55, configRequest.getJSONArray("sp_id").getInt(0));
		// The report is a query string: codeid 4, version code 3 from the app, the IMEI, the MAC
		// in the loginip field, channel 10086 and the IMSI.
		assertEquals("codeid=4&clientversion=3&userdeviceid=868001234567890&loginip="
				+ app.getLocalMacAddress() + "&channelid=10086&imsi=460001234567890", log.received.get(0));
		// Only the answer code is fixed; the rest of the line is not checked.
		assertTrue(signIn, signIn.startsWith("sign-in " + ge.NO_SERVICE + " "));
	}

	@Test
	public void readsDeviceFacts() throws Exception {
		Gts_Application app = (Gts_Application) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// Read first, since both expected values below end with it.
		String mac = Gts_Application.getLocalMacAddress(app);
		TestApp.phone(app).setDeviceId("868001234567890");
		TestApp.phone(app).setSubscriberId("46000123");
		// A short IMSI is made unique with the MAC; without one, the IMEI and the MAC stand for it.
		assertEquals("46000123_" + mac, app.getUserIMSI());
		TestApp.phone(app).setSubscriberId(null);
		assertEquals("868001234567890_" + mac, app.getUserIMSI());

		// APPID is read as a number and SERIAL as a string, through two different getters.
		assertEquals(20541, app.getApplicationMetaData("APPID"));
		assertEquals("FM-STONEKISS", app.getApplicationMetaData2("SERIAL"));
		assertEquals(3, app.getVersionCode(app));
		assertEquals("1.2.0", app.getVersionName(app));

		// With no user.info file the account is empty.
		assertEquals("", app.getUserSysAccount());
		app.openFileOutput("user.info", Context.MODE_PRIVATE).close();
		// An empty user.info also gives an empty account; running it on another thread with a
		// five-second limit makes a hang fail instead of blocking the test.
		assertEquals("", Executors.newSingleThreadExecutor().submit(app::getUserSysAccount).get(5, TimeUnit.SECONDS));
		try (FileOutputStream out = app.openFileOutput("user.info", Context.MODE_PRIVATE)) {
			out.write("{\"sys_account\":\"player7\"}".getBytes());
		}
		// Once the file holds JSON, sys_account is read from it.
		assertEquals("player7", app.getUserSysAccount());
	}
}
