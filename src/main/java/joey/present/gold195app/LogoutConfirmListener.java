/*
 * Confirm button of the logout dialog. It closes the dialog, blanks the saved mobile user id, type
 * and password, opens the login screen and finishes the start screen.
 */
package joey.present.gold195app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final StartView startView;
	
	LogoutConfirmListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();	
		startView.preferences = startView.getSharedPreferences("mobileuserdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = startView.preferences.edit();
		editor.putString("mbuserid","");
		editor.putString("mbusertype","");
		editor.putString("mbpassword","");
		// commit writes synchronously, so the blanked values are stored before the login screen
		// starts.
		editor.commit();
		
		Intent intent = new Intent(startView,LoginView.class);
		startView.startActivity(intent);
		startView.finish();
	}			
}
