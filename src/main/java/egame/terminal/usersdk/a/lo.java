package egame.terminal.usersdk.a;

import android.webkit.JsResult;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Cancel of the page's JS confirm dialog: answers the page with cancel, as lm.
 */
public class lo extends lm {

	public lo(GameBBsView.EgameWebChromeClient client, JsResult result) {
		super(client, result);
	}
}
