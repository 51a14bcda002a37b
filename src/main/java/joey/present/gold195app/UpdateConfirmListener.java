/*
 * Button that accepts the optional update. It opens the address in the start screen's upgrade
 * reply in whichever app views it.
 */
package joey.present.gold195app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final VersionCheckTask task;
	
	UpdateConfirmListener(VersionCheckTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
    	// Index 2 skips the status character and the one after it. A 10-character reply yields
    	// characters 2 to 9.
    	intent.setData(Uri.parse(task.startView.upgradeResult.substring(2,task.startView.upgradeResult.length())));
    	task.startView.startActivity(intent);
	}		
}
