package egame.terminal.usersdk.a;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Key listener of the page's JS prompt dialog, as ll.
 */
public class lt extends ll {

	public lt(GameBBsView.EgameWebChromeClient client) {
		super(client);
	}
}
