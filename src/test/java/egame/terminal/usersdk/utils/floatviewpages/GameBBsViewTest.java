/*
 * Tests the forum page built on the app's egame_bbs_view layout inside AppActivity, reading the
 * WebView through its Robolectric shadow. The first test covers loading, link routing, the title,
 * refresh and close buttons and downloads; the second drives the chrome client's progress, title,
 * JS dialogs and file chooser. Dialog answers reach one shared receiver that records a prompt's
 * text or a result's boolean.
 */
package egame.terminal.usersdk.utils.floatviewpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import com.fenmelia.stonekiss.R;
import egame.terminal.usersdk.a.hx;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestApp;

/** The forum page on the app's own layout and activity. */
@RunWith(RobolectricTestRunner.class)
public class GameBBsViewTest {
	private final List<String> answers = new ArrayList<String>();
	/**
	 * JsResult calls the receiver when confirmed; prompts record their string, other results their
	 * boolean as text.
	 */
	private final JsResult.ResultReceiver receiver = result -> answers.add(result instanceof JsPromptResult
			? ((JsPromptResult) result).getStringResult() : String.valueOf(result.getResult()));
	private AppActivity activity;
	private GameBBsView page;
	private ShadowWebView web;
	private View root;

	@Before
	public void openPage() throws Exception {
		// instance is a private static field; clearing it by reflection makes getInstance build a
		// new page for this test's activity instead of reusing the last test's page.
		Field instance = GameBBsView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		activity = TestApp.start();
		page = GameBBsView.getInstance(activity);
		root = activity.getLayoutInflater().inflate(R.layout.egame_bbs_view, null);
		page.initView(root);
		web = shadowOf(page.webView);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The click posts the dialog's listener work to the main looper, so idling runs it before
		// the test reads the answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void loadsHomeAndAnswersItsClicks() {
		// The page loads its home URL at init; that URL's host decides which links stay inside the
		// page.
		assertEquals("https://bbs.play.cn", web.getLastLoadedUrl());
		assertTrue(web.getJavascriptInterface("jsCall") instanceof hx);
		// Only the forum's own https pages open beside jsCall; other links go to a browser.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://bbs.play.cn/t/1"));
		// An http link to the same host is still sent out, because the scheme must also be https.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://bbs.play.cn/t/1"));
		assertEquals("http://bbs.play.cn/t/1", shadowOf(activity).getNextStartedActivity().getDataString());

		// With history to go back to, a title click calls goBack once.
		web.setCanGoBack(true);
		GameBBsView.getTitleView(page).performClick();
		assertEquals(1, web.getGoBackInvocations());

		View refresh = GameBBsView.getRefreshButton(page);
		// Refresh toggles: the first click reloads and turns the button to stop, the second turns
		// it back to refresh, with tag and background changing together.
		refresh.performClick();
		assertEquals(1, web.getReloadInvocations());
		assertEquals("stop", refresh.getTag());
		assertEquals(R.drawable.egame_browser_icon_stop, background(refresh));
		refresh.performClick();
		assertEquals("refresh", refresh.getTag());
		assertEquals(R.drawable.egame_browser_icon_break, background(refresh));

		// A download is not fetched in place but handed out as an ACTION_VIEW intent on its URL.
		web.getDownloadListener().onDownloadStart("http://bbs.play.cn/a.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://bbs.play.cn/a.apk", view.getDataString());

		// The close button ends the hosting activity.
		root.findViewById(R.id.egame_activity_finish).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chromeClientShowsProgressTitleAndDialogs() {
		GameBBsView.EgameWebChromeClient chrome = (GameBBsView.EgameWebChromeClient) web.getWebChromeClient();
		View refresh = GameBBsView.getRefreshButton(page);
		// While loading, the button shows stop with the bottom-bar cancel drawable; at 100 it
		// returns to refresh and the progress bar is hidden, with drawables other than the ones a
		// click sets.
		chrome.onProgressChanged(page.webView, 40);
		assertEquals("stop", refresh.getTag());
		assertEquals(R.drawable.ico_bottombar_cancel_normal, background(refresh));
		chrome.onProgressChanged(page.webView, 100);
		assertEquals("refresh", refresh.getTag());
		assertEquals(R.drawable.ico_bottombar_refresh_normal, background(refresh));
		assertEquals(View.GONE, GameBBsView.getProgressBar(page).getVisibility());
		chrome.onReceivedTitle(page.webView, "论坛");
		assertEquals("论坛", GameBBsView.getTitleView(page).getText().toString());

		// Robolectric's JsResult records a cancel instead of answering the receiver.
		JsResult[] cancelled = {new JsResult(receiver), new JsResult(receiver), new JsPromptResult(receiver), new JsPromptResult(receiver)};
		// The alert's answer is the first true in the list checked below; the confirm's positive
		// button gives the second.
		chrome.onJsAlert(page.webView, "", "hi", new JsResult(receiver));
		chrome.onJsConfirm(page.webView, "", "ok?", new JsResult(receiver));
		assertEquals(View.VISIBLE, latest().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		press(latest(), DialogInterface.BUTTON_POSITIVE);
		// The neutral button and a plain cancel of the confirm each cancel the result instead of
		// confirming it.
		chrome.onJsConfirm(page.webView, "", "ok?", cancelled[0]);
		press(latest(), DialogInterface.BUTTON_NEUTRAL);
		chrome.onJsConfirm(page.webView, "", "ok?", cancelled[1]);
		latest().cancel();
		chrome.onJsPrompt(page.webView, "", "name?", "x", new JsPromptResult(receiver));
		AlertDialog prompt = latest();
		assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		// The search key is consumed by the dialog's key listener, so the prompt stays open and
		// unanswered for the positive button below.
		assertTrue(prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		((EditText) shadowOf(prompt).getView()).setText("Ann");
		// The positive button answers with the field's text as edited, not the default x.
		press(prompt, DialogInterface.BUTTON_POSITIVE);
		chrome.onJsPrompt(page.webView, "", "name?", "x", (JsPromptResult) cancelled[2]);
		press(latest(), DialogInterface.BUTTON_NEUTRAL);
		chrome.onJsPrompt(page.webView, "", "name?", "x", (JsPromptResult) cancelled[3]);
		latest().cancel();
		// Runs any answers still queued before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[true, true, Ann]", answers.toString());
		// Each of the four neutral and cancel paths must have cancelled its result.
		for (JsResult result : cancelled) {
			assertTrue(shadowOf(result).wasCancelled());
		}

		// The chooser is started for a result and the callback is kept as the page's upload
		// message.
		chrome.openFileChooser(value -> { });
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertFalse(page.getUploadMessage() == null);
	}
}
