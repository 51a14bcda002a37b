/*
 * Binds PriceViewGG's quote list: rows come from owner.rows as string maps and are drawn into
 * quote_row views with seven price cells. Values go through owner.dataFetcher.parseFloatSafe, and
 * colours are applied in overriding passes: white reset, UpDown sign, Open/High/Low against
 * LastClose, then a final white reset for rows whose Last is zero. owner.selectedQuote, which the
 * receive thread replaces on each packet, decides which row's Last cell is filled.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class PriceViewGGAdapter extends BaseAdapter {
	final PriceViewGG owner;

	private PriceViewGGAdapter(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}

	/**
	 * The byte argument plays no part; construction is the same as the private constructor.
	 */
	PriceViewGGAdapter(PriceViewGG priceviewgg, byte byte0) {
		this(priceviewgg);
	}
	

	@Override
	public final int getCount() {
		// With rows still null the adapter reports zero rows rather than failing.
		if (owner.rows != null)
			return owner.rows.size();
		else
			return 0;
	}
	
	/**
	 * getItem and getItemId give nothing usable; ItemOpenListener indexes owner.quotes by position
	 * instead.
	 */
	public final Object getItem(int position) {
		return null;
	}
	
	public final long getItemId(int position) {
		return 0L;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The seven TextViews are found once per inflated row and kept in a ViewHolder tag, so
		// recycled rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder(owner, (byte) 0);
			convertView = owner.inflater.inflate(R.layout.quote_row, null);
			holder.lastView = (TextView) convertView
					.findViewById(R.id.gold_last);
			holder.lowView = (TextView) convertView.findViewById(R.id.gold_low);
			holder.lastCloseView = (TextView) convertView
					.findViewById(R.id.gold_lastclose);
			holder.upDownView = (TextView) convertView
					.findViewById(R.id.gold_updown);
			holder.upDownRateView = (TextView) convertView
					.findViewById(R.id.gold_upDownRate);
			holder.highView = (TextView) convertView
					.findViewById(R.id.gold_high);
			holder.openView = (TextView) convertView
					.findViewById(R.id.gold_open);
			
			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset to white first because a recycled row may still carry red, green or black from the
		// row it last displayed.
		holder.lastView.setTextColor(Color.WHITE);
		if (!owner.active) {
			holder.lastView.setBackgroundColor(0);
		}

		holder.lowView.setTextColor(Color.WHITE);
		holder.lastCloseView.setTextColor(Color.WHITE);
		holder.upDownView.setTextColor(Color.WHITE);
		holder.upDownRateView.setTextColor(Color.WHITE);
		holder.highView.setTextColor(Color.WHITE);
		holder.openView.setTextColor(Color.WHITE);
		
		final String upDown = (String) ((Map<?, ?>) owner.rows.get(position)).get("UpDown");
		// Code must be non-null for rows with a nonzero UpDown while a quote is selected, since
		// equals is called on it.
		final String code = (String) ((Map<?, ?>) owner.rows.get(position)).get("Code");
		// Example: UpDown "1.20" is above zero, so Last, Low, change, rate, High and Open go red;
		// if this row's Code equals the selected quote's code, Last instead gets a red fill with
		// black text.
		if (owner.dataFetcher.parseFloatSafe(upDown)!=0f){
			if (owner.dataFetcher.parseFloatSafe(upDown)<0){
				holder.lowView.setTextColor(Color.GREEN);
				holder.upDownView.setTextColor(Color.GREEN);
				holder.upDownRateView.setTextColor(Color.GREEN);
				holder.highView.setTextColor(Color.GREEN);
				holder.openView.setTextColor(Color.GREEN);
				if (owner.selectedQuote != null
						&& code.equals(owner.selectedQuote.getCode())) {
					holder.lastView.setBackgroundColor(Color.GREEN);
					holder.lastView.setTextColor(Color.BLACK);
				} else {
					holder.lastView.setBackgroundColor(0);
					holder.lastView.setTextColor(Color.GREEN);
				}
			} else {
				holder.lastView.setTextColor(Color.RED);
				holder.lowView.setTextColor(Color.RED);
				holder.upDownView.setTextColor(Color.RED);
				holder.upDownRateView.setTextColor(Color.RED);
				holder.highView.setTextColor(Color.RED);
				holder.openView.setTextColor(Color.RED);
				if (owner.selectedQuote != null
						&& code.equals(owner.selectedQuote.getCode())) {
					holder.lastView.setBackgroundColor(Color.RED);
					holder.lastView.setTextColor(Color.BLACK);
				} else {
					holder.lastView.setBackgroundColor(0);
					holder.lastView.setTextColor(Color.RED);
				}
			}
		} else {
			// An unchanged row has no highlight, whatever row the recycled view showed before.
			holder.lastView.setBackgroundColor(0);
		}

		// This pass overrides the UpDown colours for Open, High and Low: a value strictly above
		// LastClose is red, otherwise green, and zero is green. Example: LastClose 1200, Open 1198
		// gives green even on a rising row.
		final float lastClose = owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("LastClose")));
		if (owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("Open")))!=0f){
			if ((owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("Open")))-lastClose)>0){
				holder.openView.setTextColor(Color.RED); 
			} else {
				holder.openView.setTextColor(Color.GREEN);
			}			
		} else {
			holder.openView.setTextColor(Color.GREEN);
		}		
			
		if (owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("High")))!=0f){
			if ((owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("High")))-lastClose)>0){
				holder.highView.setTextColor(Color.RED); 
			} else {
				holder.highView.setTextColor(Color.GREEN);
			}			
		} else {
			holder.highView.setTextColor(Color.GREEN);
		}		
		
		if (owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("Low")))!=0f){
			if ((owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("Low")))-lastClose)>0){
				holder.lowView.setTextColor(Color.RED); 
			} else {
				holder.lowView.setTextColor(Color.GREEN);
			}			
		} else {
			holder.lowView.setTextColor(Color.GREEN);
		}
		
		holder.lastView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("Last"));
		holder.lowView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("Low"));
		holder.lastCloseView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("LastClose"));
		holder.upDownView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("UpDown"));
		holder.upDownRateView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("UpDownRate") + "%");
		holder.highView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("High"));
		holder.openView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("Open"));
		
		
		
		// Placed after the text is set, so a Last of zero whitens every cell and replaces the
		// change texts with zeros; the Last background is not changed here.
		if (owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("Last")))==0f){
			holder.lastView.setTextColor(Color.WHITE);
			holder.upDownView.setTextColor(Color.WHITE);
			holder.upDownRateView.setTextColor(Color.WHITE);
			holder.lowView.setTextColor(Color.WHITE);
			holder.lastCloseView.setTextColor(Color.WHITE);
			holder.highView.setTextColor(Color.WHITE);
			holder.openView.setTextColor(Color.WHITE);
			holder.upDownView.setText("0.00");
			holder.upDownRateView.setText("0.00%");
			
		}
		
		
		// rowColors must not be empty; with three colours, position 4 takes index 1.
		int colorPos = position % owner.rowColors.length;
		convertView.setBackgroundColor(owner.rowColors[colorPos]);

		return convertView;
	}
	
	/**
	 * Only passes through to BaseAdapter to trigger a redraw from owner.rows.
	 */
	@Override 
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
