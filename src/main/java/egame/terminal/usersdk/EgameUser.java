/*
 * Entry points for the user SDK. Both start overloads validate their arguments and pass them to
 * startSdk, which stores the game id and key and runs login setup unless the login window is
 * already showing. The other methods forward lifecycle calls, URL settings and queries to package
 * helpers. Because startSdk reads je.g, a URL set through setUserUrl takes effect only for later
 * start calls.
 */
package egame.terminal.usersdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.egame.terminal.sdk.log.BaseLog;

import egame.terminal.usersdk.a.ch;
import egame.terminal.usersdk.a.cu;
import egame.terminal.usersdk.a.cv;
import egame.terminal.usersdk.a.dj;
import egame.terminal.usersdk.a.ed;
import egame.terminal.usersdk.a.ge;
import egame.terminal.usersdk.a.ix;
import egame.terminal.usersdk.a.ja;
import egame.terminal.usersdk.a.jb;
import egame.terminal.usersdk.a.je;
import egame.terminal.usersdk.a.mt;

public class EgameUser {

	private static void startSdk(Activity ac, int gameID, String gameKey,
			CallBackListener l) {
		// While the login window is showing, the whole call does nothing.
		boolean blWindow = getLoginWindowState();

		if (!blWindow) {
			ge.f(ac);
			ge.a(ac, l);

			je.z = gameID;
			je.A = gameKey;

			dj.a(je.g);
			BaseLog.setHostUrl(je.g);
			cu sdkConfig = new cv().a();
			ch.a().a(sdkConfig);
			ix.a();
			// 只在首次调用时执行
			if (!je.a) {
				ix.c(ac);
				ix.b(ac);
				je.a = true;
			}
			// When jb.b returns false, setup stops here and neither login branch runs.
			if (!jb.b(ac)) {
				return;
			}
			ge.a().n();
			// 满足条件时进入自动登录
			if (ed.c(ac)
					&& ix.b(ac,
							ed.f(ac))) {
				ja.b(
						"USERSDK",
						"进入自动登录");
				ge.a = false;
				if (!ix.h(ac,
						ed.f(ac))) {
					ix.a(ac,
							ed.f(ac), l);
					mt.c();
				} else {
					ge.b = true;
					ge.a().a(
							10000,
							ed.f(ac), "");
				}
			} else {
				// Reached when ed.c or the ix.b check on the ed.f value is false.
				ix.a(ac, l);
			}
		}
	}

	public static void getCouponCode(Activity ct, int gameid,
			CallBackListener li) {
		mt.a(ct, gameid, li);
	}

	/**
	 * 获取登录窗口是否显示
	 * 
	 * @return true为显示
	 */
	public static boolean getLoginWindowState() {
		return ge.l();
	}

	@Deprecated
	public static String getToken(Context c) {
		// The three-argument start stores an empty key in je.A, so after it this method returns
		// null.
		String token = null;
		// 未设置 gameKey 时返回 null
		if (TextUtils.isEmpty(je.A)) {
			return token;
		}
		token = ed.b(c);
		return token;
	}

	public static void onPause(Activity ac) {
		ge.f(ac);
	}

	public static void onResume(Activity ac) {
		ge.g(ac);
	}

	public static void setGameUrl(String gameUrl) {
		je.h = gameUrl;
	}

	public static void setUserUrl(String userUrl) {
		je.g = userUrl;
	}

	/**
	 * 
	 * @param l
	 *            回掉监听器
	 * @param activity
	 *            上下文
	 */

	public static void start(Activity activity, int gameID, CallBackListener l) {
		Log.i("devuser","测试包");
		// 参数异常
		if (activity == null || gameID < 0) {
			// A null activity or a negative id is rejected; gameID 0 is accepted.
			throw new IllegalArgumentException("Egame@参数异常,请检查参数设置.");
		}
		// An empty key leaves je.A empty, which makes getToken return null.
		String gameKey = "";
		startSdk(activity, gameID, gameKey, l);
	}

	@Deprecated
	public static void start(Activity activity, int gameID, String gameKey,
			CallBackListener l) {
		// This overload also rejects a null or empty gameKey.
		if (activity == null || gameID < 0 || TextUtils.isEmpty(gameKey)) {
			throw new IllegalArgumentException("Egame@参数异常,请检查参数设置.");
		}

		startSdk(activity, gameID, gameKey, l);
	}
}
