package egame.terminal.usersdk.a;

import android.content.DialogInterface;
import android.webkit.JsResult;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Positive button of the page's JS confirm dialog: answers the page with confirm.
 */
public class ConfirmOkButton implements DialogInterface.OnClickListener {
	private final JsResult result;

	public ConfirmOkButton(GameBBsView.EgameWebChromeClient client, JsResult result) {
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
