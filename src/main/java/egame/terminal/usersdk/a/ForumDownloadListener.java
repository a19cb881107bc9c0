package egame.terminal.usersdk.a;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import egame.terminal.usersdk.utils.floatviewpages.GameBBsView;

/**
 * Hands a download from the forum page to whatever app views its URL.
 */
public class ForumDownloadListener implements DownloadListener {

	public ForumDownloadListener(GameBBsView page) {
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		GameBBsView.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
