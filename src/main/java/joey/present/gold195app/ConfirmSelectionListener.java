/*
 * Applies the edit dialog's choices to the options screen. Each entry that is still unchecked is
 * kept, and each checked one is dropped. The kept codes, names and exchanges are rebuilt as
 * comma-joined strings and saved to preferences. If anything is left, the per-entry arrays are
 * rebuilt from those strings, a progress dialog is shown, and a one-off fetch plus a periodic
 * refresh thread are started. If nothing is left, both lists on screen are emptied.
 */
package joey.present.gold195app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SimpleAdapter;

import java.util.ArrayList;

final class ConfirmSelectionListener implements DialogInterface.OnClickListener {
	final OptionalView optionalView;

	ConfirmSelectionListener(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		String keptCodes = "";
		String keptNames = "";
		String keptExchanges = "";
		// Keep only the entries that were not checked in the dialog
		for (int j = 0; j < optionalView.codes.length; j++)
			if (!optionalView.checkedItems[j]) {
				// The first kept entry starts each string bare, and later ones get a comma prefix.
				// For kept entries "A" and "C", the codes become "A" and then "A,C". The three
				// strings stay aligned entry by entry.
				if ("".equals(keptCodes)) {
					keptCodes = optionalView.codes[j];
					keptNames = optionalView.names[j];
					keptExchanges = optionalView.exchanges[j];
				} else {
					keptCodes = (new StringBuilder(String.valueOf(keptCodes))).append(",").append(optionalView.codes[j]).toString();
					keptNames = (new StringBuilder(String.valueOf(keptNames))).append(",").append(optionalView.names[j]).toString();
					keptExchanges = (new StringBuilder(String.valueOf(keptExchanges))).append(",").append(optionalView.exchanges[j]).toString();
				}
			}

		SharedPreferences.Editor editor = optionalView.preferences.edit();
		editor.putString("prefoptional", keptCodes);
		editor.putString("prefoptionalname", keptNames);
		editor.putString("prefex", keptExchanges);
		// The screen's current selection now holds only the kept codes, and the fetch threads read
		// it.
		optionalView.selected = keptCodes;
		if (!"".equals(keptCodes)) {
			// A string with no comma holds one entry, so it is wrapped directly rather than split.
			if (keptCodes.indexOf(",") < 0) {
				optionalView.codes = new String[] {
					keptCodes
				};
				optionalView.names = new String[] {
					keptNames
				};
				optionalView.exchanges = new String[] {
					keptExchanges
				};
			} else {
				optionalView.codes = keptCodes.split(",");
				optionalView.names = keptNames.split(",");
				optionalView.exchanges = keptExchanges.split(",");
			}
			// A fresh all-false array sized to the new entry count, so indexes from the next
			// dialog match the rebuilt arrays.
			optionalView.checkedItems = new boolean[optionalView.codes.length];
		}
		// Writes the preference edits synchronously before the dialog closes and loading starts.
		editor.commit();
		dialoginterface.dismiss();
		if (!"".equals(optionalView.selected)) {
			optionalView.progressDialog = new ProgressDialog(optionalView);
			optionalView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			optionalView.progressDialog.setMessage("\u53D6\u5F97\u6570\u636E...");
			optionalView.progressDialog.setTitle("\u8BF7\u7B49\u5F85");
			optionalView.progressDialog.setCancelable(true);
			optionalView.progressDialog.show();
			// requestInitialLoad must run before start so that run takes the first-load path and
			// reports result code 1.
			optionalView.fetchThread = new DataFetchThread(optionalView, optionalView.handler);
			optionalView.fetchThread.requestInitialLoad();
			optionalView.fetchThread.start();
			try {
				// A new refresh thread replaces the old reference before prepareRefresh and start,
				// and any exception here is swallowed.
				optionalView.refreshThread = null;
				optionalView.refreshThread = new RefreshThread(optionalView, optionalView.handler);
				optionalView.prepareRefresh();
				optionalView.refreshThread.start();
			} catch (Exception exception) { }
		} else {
			// With nothing kept, the name list gets a new empty adapter and the quote rows are
			// cleared so the quote adapter draws no rows.
			optionalView.nameRows = new ArrayList();
			SimpleAdapter simpleadapter = new SimpleAdapter(optionalView, optionalView.nameRows, R.layout.simple_quote_row, (new String[] {
				"Name"
			}), (new int[] {
				R.id.txtname
			}));
			optionalView.nameList.setAdapter(simpleadapter);
			optionalView.quoteRows = new ArrayList();
			((QuoteListAdapter)optionalView.quoteList.getAdapter()).notifyDataSetChanged();
		}
	}

}
