/*
 * Dialog button handler whose click only dismisses the dialog it belongs to and changes nothing on
 * TimeDataView.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class TimeDataCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	TimeDataCancelListener(TimeDataView timedataview)
	{
		super();
		owner = timedataview;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final TimeDataView owner;
}
