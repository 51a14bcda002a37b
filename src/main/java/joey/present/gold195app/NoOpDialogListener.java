/*
 * Dialog button handler whose click does nothing itself; it only keeps a reference to the start
 * screen.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final StartView startView;
	
	NoOpDialogListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{			
	}
}
