package egame.terminal.usersdk.a;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Positive button of the page's JS prompt dialog: answers the page with the typed text.
 */
public class PromptOkButton implements DialogInterface.OnClickListener {
	private final JsPromptResult result;
	private final EditText input;

	public PromptOkButton(GameBBsView.EgameWebChromeClient client, JsPromptResult result, EditText input) {
		this.result = result;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm(input.getText().toString());
	}
}
