package egame.terminal.usersdk.a;

import android.content.DialogInterface;
import android.webkit.JsResult;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Neutral button of the page's JS confirm dialog: answers the page with cancel. Its subclasses
 * do the same for the dialog's cancel and for the prompt dialog.
 */
public class ConfirmCancelButton implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	private final JsResult result;

	public ConfirmCancelButton(GameBBsView.EgameWebChromeClient client, JsResult result) {
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
