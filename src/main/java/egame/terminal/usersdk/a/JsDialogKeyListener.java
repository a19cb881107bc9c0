package egame.terminal.usersdk.a;

import android.content.DialogInterface;
import android.view.KeyEvent;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Key listener of the page's JS dialogs: swallows the search key, which would otherwise close a
 * dialog without answering the page.
 */
public class JsDialogKeyListener implements DialogInterface.OnKeyListener {

	public JsDialogKeyListener(GameBBsView.EgameWebChromeClient client) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
