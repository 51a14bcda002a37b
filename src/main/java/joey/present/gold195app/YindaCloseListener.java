/*
 * Click handler that closes the YindaView screen by finishing the activity.
 */
package joey.present.gold195app;

import android.view.View;

final class YindaCloseListener
	implements android.view.View.OnClickListener
{

	YindaCloseListener(YindaView yindaview)
	{
		super();
		owner = yindaview;
	}

	public final void onClick(View view)
	{
		owner.finish();
	}

	final YindaView owner;
}
