/*
 * Confirm button of the no-access dialog. It only closes the dialog and leaves the screen as it
 * is.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class VipDialogDismissListener implements DialogInterface.OnClickListener
{
	final VipCheckHandler handler;
	
	VipDialogDismissListener(VipCheckHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();			
	}
}
