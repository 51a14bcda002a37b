/*
 * Dialog button handler that closes the dialog and then finishes the start screen activity, so the
 * user leaves it.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
	final StartView startView;
	
	ExitDialogListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();				
		startView.finish();
	}			
}
