/*
 * Dialog button handler that closes the dialog and leaves the start screen running.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener
{
	final StartView startView;
	
	ExitCancelListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();			
	}			
}
