package egame.terminal.usersdk.a;

import android.webkit.JsResult;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Cancel of the page's JS confirm dialog: answers the page with cancel, as ConfirmCancelButton.
 */
public class ConfirmCancelListener extends ConfirmCancelButton {

	public ConfirmCancelListener(GameBBsView.EgameWebChromeClient client, JsResult result) {
		super(client, result);
	}
}
