package egame.terminal.usersdk.a;

import android.webkit.JsPromptResult;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Cancel of the page's JS prompt dialog: answers the page with cancel, as lm.
 */
public class ls extends lm {

	public ls(GameBBsView.EgameWebChromeClient client, JsPromptResult result) {
		super(client, result);
	}
}
