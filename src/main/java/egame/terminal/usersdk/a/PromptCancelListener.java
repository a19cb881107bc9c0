package egame.terminal.usersdk.a;

import android.webkit.JsPromptResult;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Cancel of the page's JS prompt dialog: answers the page with cancel, as ConfirmCancelButton.
 */
public class PromptCancelListener extends ConfirmCancelButton {

	public PromptCancelListener(GameBBsView.EgameWebChromeClient client, JsPromptResult result) {
		super(client, result);
	}
}
