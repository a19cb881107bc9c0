package egame.terminal.usersdk.a;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Key listener of the page's JS prompt dialog, as JsDialogKeyListener.
 */
public class PromptKeyListener extends JsDialogKeyListener {

	public PromptKeyListener(GameBBsView.EgameWebChromeClient client) {
		super(client);
	}
}
