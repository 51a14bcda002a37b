/*
 * Stores each check or uncheck from the options edit dialog. Position i indexes the same entry in
 * checkedItems and in the codes arrays.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class ItemCheckListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
	final OptionalView optionalView;

	ItemCheckListener(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i, boolean flag) {
		// checkedItems must be at least as long as the dialog's item list.
		optionalView.checkedItems[i] = flag;
	}

}
