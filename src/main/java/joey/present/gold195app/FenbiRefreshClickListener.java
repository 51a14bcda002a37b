/*
 * Click handler that starts FenbiView's login sequence again by calling startLogin.
 */
package joey.present.gold195app;

import android.view.View;

final class FenbiRefreshClickListener
	implements android.view.View.OnClickListener
{

	FenbiRefreshClickListener(FenbiView fenbiview)
	{
		super();
		owner = fenbiview;
	}

	public final void onClick(View view)
	{
		owner.startLogin();
	}

	final FenbiView owner;
}
