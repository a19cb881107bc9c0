/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. ox is the base of the SDK's pages: it finds their
 * views by id name.
 */
package egame.terminal.usersdk.a;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ox {
	protected static Activity i;
	protected TextView c;
	protected Button d;
	protected View g;

	public ox(Activity activity) {
		i = activity;
	}

	/** dp to px. */
	public int a(float dp) {
		return (int) (dp * i.getResources().getDisplayMetrics().density + 0.5F);
	}

	public View b(String idName) {
		return g.findViewById(jp.g(idName, i));
	}

	/** Clears the page. */
	public void f() {
	}

	/** Shows the page. */
	public void f_() {
		g.setVisibility(View.VISIBLE);
	}
}
