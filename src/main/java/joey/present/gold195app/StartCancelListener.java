/*
 * Dialog button handler that only closes its dialog and leaves the start screen unchanged.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class StartCancelListener implements DialogInterface.OnClickListener
{
	final StartView startView;
	
	StartCancelListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();			
	}
}
