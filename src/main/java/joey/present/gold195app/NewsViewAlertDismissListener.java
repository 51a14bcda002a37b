/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class NewsViewAlertDismissListener implements DialogInterface.OnClickListener
{
	final NewsView newsView;
	NewsViewAlertDismissListener(NewsView view){
		this.newsView=view;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
