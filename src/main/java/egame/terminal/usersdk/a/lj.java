package egame.terminal.usersdk.a;

import android.webkit.WebViewClient;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * The forum page's WebViewClient: with it set, links open inside the page rather than in a browser.
 */
public class lj extends WebViewClient {

	public lj(GameBBsView page) {
	}
}
