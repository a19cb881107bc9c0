package egame.terminal.usersdk.a;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * The forum page's WebViewClient: links to the forum's own https pages open inside the page, where
 * the script object jsCall is; other links open in a browser.
 */
public class ForumWebViewClient extends WebViewClient {
	private final GameBBsView page;

	public ForumWebViewClient(GameBBsView page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ("https".equals(uri.getScheme()) && Uri.parse(page.homeUrl).getHost().equals(uri.getHost())) {
			return false;
		}
		GameBBsView.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
		return true;
	}
}
