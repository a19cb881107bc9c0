package egame.terminal.usersdk.a;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Key listener of the page's JS confirm dialog, as ll.
 */
public class lp extends ll {

	public lp(GameBBsView.EgameWebChromeClient client) {
		super(client);
	}
}
