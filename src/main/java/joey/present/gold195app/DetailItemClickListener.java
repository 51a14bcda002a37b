/*
 * Opens DetailTab for a tapped row of PriceViewTTJ, passing the quote's code and name plus the
 * activity's selected and exchange values as extras.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.Quote;

final class DetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final PriceViewTTJ activity;
	
	DetailItemClickListener(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// A position at or beyond activity.quotes.size(), e.g. 5 when only 5 quotes are loaded,
		// opens nothing instead of throwing.
		if(activity.quotes.size() > position) {
			Quote q = (Quote) activity.quotes.get(position);
			Intent intent = new Intent(activity, DetailTab.class);
			Bundle b = new Bundle();
			b.putString("code", q.getCode());
			b.putString("name", q.getName());
			b.putString("selected", activity.selected);
			b.putString("ex", activity.exchange);
			intent.putExtras(b);
			// CLEAR_TOP reuses a DetailTab already on the stack and clears what lies above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);		
		}
	}
}
