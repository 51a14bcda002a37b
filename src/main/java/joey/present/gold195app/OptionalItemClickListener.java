/*
 * Opens the detail screen for a tapped quote on the options screen. It passes the quote's code and
 * name, the whole selection, and the exchange of the matching entry.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.Quote;

final class OptionalItemClickListener implements AdapterView.OnItemClickListener {
	final OptionalView optionalView;

	OptionalItemClickListener(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		int selectedIndex = 0;
		// Taps past the end of the loaded quotes do nothing.
		if (optionalView.quotes.size() > i) {
			Quote quote = (Quote)optionalView.quotes.get(i);
			Intent intent = new Intent(optionalView, DetailTab.class);
			Bundle bundle = new Bundle();
			bundle.putString("code", quote.getCode());
			// Finds the entry whose code matches the quote. If several match, the last one wins.
			// If none matches, selectedIndex stays 0 and the first entry's exchange is sent.
			for (int k = 0; k < optionalView.codes.length; k++)
				if (quote.getCode().equals(optionalView.codes[k]))
					selectedIndex = k;

			bundle.putString("name", quote.getName());
			bundle.putString("selected", optionalView.selected);
			bundle.putString("ex", optionalView.exchanges[selectedIndex]);
			intent.putExtras(bundle);
			// Clears any activities above an existing detail screen instead of stacking another.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			optionalView.startActivity(intent);
		}
	}

}
