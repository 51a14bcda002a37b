/*
 * Dialog button listener that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class LoginDialogDismissListener implements DialogInterface.OnClickListener{
	
	final LoginView loginView;
	LoginDialogDismissListener(LoginView view){
		this.loginView=view;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
