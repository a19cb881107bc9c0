package egame.terminal.usersdk.a;

import android.webkit.JsPromptResult;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Neutral button of the page's JS prompt dialog: answers the page with cancel, as ConfirmCancelButton.
 */
public class PromptCancelButton extends ConfirmCancelButton {

	public PromptCancelButton(GameBBsView.EgameWebChromeClient client, JsPromptResult result) {
		super(client, result);
	}
}
