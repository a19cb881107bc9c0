package egame.terminal.usersdk.a;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Key listener of the page's JS confirm dialog, as JsDialogKeyListener.
 */
public class ConfirmKeyListener extends JsDialogKeyListener {

	public ConfirmKeyListener(GameBBsView.EgameWebChromeClient client) {
		super(client);
	}
}
