/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class MainDialogDismissListener implements DialogInterface.OnClickListener{
	
	final MainView mainView;
	MainDialogDismissListener(MainView view){
		this.mainView=view;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
