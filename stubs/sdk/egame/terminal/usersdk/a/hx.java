/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. hx is the object that the forum page's script calls
 * as jsCall; the stand-in offers the script nothing.
 */
package egame.terminal.usersdk.a;

import android.app.Activity;
import android.webkit.WebView;

public class hx {
	public hx(Activity activity, WebView webView) {
	}
}
