/*
 * Click handler that closes the FenbiView screen by finishing the activity.
 */
package joey.present.gold195app;

import android.view.View;

final class FenbiCloseListener
	implements android.view.View.OnClickListener
{

	FenbiCloseListener(FenbiView fenbiview)
	{
		super();
		owner = fenbiview;
	}

	public final void onClick(View view)
	{
		owner.finish();
	}

	final FenbiView owner;
}
