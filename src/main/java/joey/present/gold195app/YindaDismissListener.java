/*
 * Dialog button handler whose click only dismisses the dialog it belongs to and changes nothing on
 * YindaView.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class YindaDismissListener
	implements android.content.DialogInterface.OnClickListener
{

	YindaDismissListener(YindaView yindaview)
	{
		super();
		owner = yindaview;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final YindaView owner;
}
