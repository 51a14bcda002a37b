/*
 * Button that declines the optional update. It closes the dialog and nothing else happens.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener
{
	final VersionCheckTask task;
	
	UpdateCancelListener(VersionCheckTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();			
	}
}
