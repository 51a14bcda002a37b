/*
 * Opens DetailTab for the tapped list row, using the Quote at the same index in owner.quotes and
 * passing its code and name plus the owner's symbol and exchange as extras.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.Quote;

final class ItemOpenListener implements AdapterView.OnItemClickListener {
	final PriceViewGG owner;
	
	ItemOpenListener(PriceViewGG priceviewgg) {
		owner=priceviewgg;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions past the end of quotes are ignored, since the list shown can be longer than
		// the quotes received.
		if (owner.quotes.size() > position) {
			final Quote quote = (Quote) owner.quotes.get(position);
			
			final Intent intent = new Intent(owner, DetailTab.class);
			
			final Bundle bundle = new Bundle();
			bundle.putString("code", quote.getCode());
			bundle.putString("name", quote.getName());
			bundle.putString("selected", owner.symbol);
			bundle.putString("ex", owner.exchange);
			intent.putExtras(bundle);
			// Activities above an existing DetailTab in the task are closed, so repeated taps do
			// not stack more screens on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.startActivity(intent);
			
		}
	}
}
