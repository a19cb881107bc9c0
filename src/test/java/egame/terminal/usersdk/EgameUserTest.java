/*
 * Tests the EgameUser facade from an AppActivity started anew before each test: the argument
 * checks in start, sign-in answered from a token saved in the egame_user preferences, coupons, the
 * pause and resume hooks and the URL setters. The listener records each answer as code and token,
 * so a test can compare the whole sequence at once.
 */
package egame.terminal.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.egame.terminal.sdk.log.BaseLog;
import egame.terminal.usersdk.a.ge;
import egame.terminal.usersdk.a.je;
import org.cocos2dx.cpp.TestApp;

/** The sign-in facade, from the app's own activity, on the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EgameUserTest {
	private final List<String> answers = new ArrayList<String>();
	private final CallBackListener listener = (code, token, message) -> answers.add(code + " " + token);
	private Activity activity;

	@Before
	public void startApp() {
		activity = TestApp.start();
	}

	/**
	 * Passes only when the call throws IllegalArgumentException; any other exception escapes and
	 * fails the test.
	 */
	private void assertRefused(Runnable start) {
		try {
			start.run();
			fail("accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void startChecksItsArguments() {
		// A null activity, a negative client id and an empty key are each refused before any
		// answer reaches the listener.
		assertRefused(() -> EgameUser.start(null, 1, listener));
		assertRefused(() -> EgameUser.start(activity, -1, listener));
		assertRefused(() -> EgameUser.start(activity, 1, "", listener));
		assertEquals(0, answers.size());
	}

	@Test
	public void startSignsInFromTheSavedSignInOnly() {
		// With no saved token, start answers ge.NO_SERVICE with an empty token and sets
		// BaseLog.hostUrl to the user URL given first.
		EgameUser.setUserUrl("http://user.game.example/");
		EgameUser.start(activity, 7, listener);
		assertEquals("[" + ge.NO_SERVICE + " ]", answers.toString());
		assertEquals("http://user.game.example/", BaseLog.hostUrl);
		assertNull(EgameUser.getToken(activity));

		// commit writes at once, so the next start finds the token and answers code 10000 with it.
		activity.getSharedPreferences("egame_user", Context.MODE_PRIVATE).edit().putString("token", "tk-1").commit();
		answers.clear();
		EgameUser.start(activity, 7, "key-7", listener);
		assertEquals("[10000 tk-1]", answers.toString());
		// The token must appear in no log line, whatever the tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("tk-1"));
		}
		assertEquals(7, je.z);
		assertEquals("tk-1", EgameUser.getToken(activity));
		assertFalse(EgameUser.getLoginWindowState());
	}

	@Test
	public void couponsPauseResumeAndUrls() {
		EgameUser.getCouponCode(activity, 7, listener);
		assertEquals("[" + ge.NO_SERVICE + " ]", answers.toString());

		EgameUser.onResume(activity);
		assertSame(activity, ge.front);
		EgameUser.onPause(activity);
		assertNull(ge.front);

		EgameUser.setGameUrl("http://game.game.example/");
		assertEquals("http://game.game.example/", je.h);
	}
}
