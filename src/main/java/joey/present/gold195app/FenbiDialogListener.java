package joey.present.gold195app;

import android.content.DialogInterface;

/**
 * Starts logout in the background, then closes the dialog at once.
 */
final class FenbiDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	FenbiDialogListener(FenbiView fenbiview)
	{
		super();
		owner = fenbiview;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		(new FenbiLogoutThread(this)).start();
		dialoginterface.dismiss();
	}

	final FenbiView owner;
}
