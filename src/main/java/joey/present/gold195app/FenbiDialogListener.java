package joey.present.gold195app;

import android.content.DialogInterface;

/**
 * Saves the product to the watchlist in the background, then closes the dialog at once.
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
		(new PrefSaveThread(this)).start();
		dialoginterface.dismiss();
	}

	final FenbiView owner;
}
