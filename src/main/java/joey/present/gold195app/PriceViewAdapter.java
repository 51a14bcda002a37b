/*
 * Feeds the PriceView list: each row is a Map of strings in owner.rows, read through
 * owner.dataFetcher.parseFloatSafe and painted into a gold_row layout. Colours are set in passes,
 * each later one overriding the earlier: white defaults, then the UpDown sign, then Open, High and
 * Low against LastClose, then an all-white reset when Last is zero. Row backgrounds cycle through
 * owner.rowColors, and the row whose Code matches owner.selectedQuote gets a filled Last cell.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class PriceViewAdapter extends BaseAdapter {
	final PriceView owner;

	private PriceViewAdapter(PriceView priceview) {
		super();
		owner=priceview;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	PriceViewAdapter(PriceView priceview, byte byte0) {
		this(priceview);
	}
	
	@Override
	public final int getCount() {
		// A null rows list counts as empty, so the list can be attached before any data arrives.
		if (owner.rows != null)
			return owner.rows.size();
		else
			return 0;
	}
	
	/**
	 * No item objects or ids are exposed; getView reads owner.rows by position directly.
	 */
	public final Object getItem(int position) {
		return null;
	}
	
	public final long getItemId(int position) {
		return 0L;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		final GoldRowHolder holder;
		// On first use the row is inflated and its TextViews are looked up once into a
		// GoldRowHolder kept in the view's tag; recycled views reuse that holder.
		if (convertView == null) {
			holder = new GoldRowHolder(owner, (byte) 0);
			convertView = owner.inflater.inflate(R.layout.gold_row, null);
			holder.lastView = (TextView) convertView
					.findViewById(R.id.gold_last);
			holder.averageView = (TextView) convertView
					.findViewById(R.id.gold_average);
			holder.turnOverView = (TextView) convertView
					.findViewById(R.id.gold_turnover);
			holder.lowView = (TextView) convertView.findViewById(R.id.gold_low);
			holder.lastCloseView = (TextView) convertView
					.findViewById(R.id.gold_lastclose);
			holder.lastSettleView = (TextView) convertView
					.findViewById(R.id.gold_lastsettle);
			holder.upDownView = (TextView) convertView
					.findViewById(R.id.gold_updown);
			holder.upDownRateView = (TextView) convertView
					.findViewById(R.id.gold_upDownRate);
			holder.highView = (TextView) convertView
					.findViewById(R.id.gold_high);
			holder.openView = (TextView) convertView
					.findViewById(R.id.gold_open);
			holder.volumeView = (TextView) convertView
					.findViewById(R.id.gold_volume);

			convertView.setTag(holder);
		} else {
			holder = (GoldRowHolder) convertView.getTag();
		}
		
		// A recycled view keeps the colours of whatever row it showed last, so each colour is
		// reset here before this row's own rules apply.
		holder.lastView.setTextColor(Color.WHITE);
		if (!owner.active) {
			holder.lastView.setBackgroundColor(0);
		}

		holder.lowView.setTextColor(Color.WHITE);
		holder.lastCloseView.setTextColor(Color.WHITE);
		holder.lastSettleView.setTextColor(Color.WHITE);
		holder.upDownView.setTextColor(Color.WHITE);
		holder.upDownRateView.setTextColor(Color.WHITE);
		holder.highView.setTextColor(Color.WHITE);
		holder.openView.setTextColor(Color.WHITE);
		holder.averageView.setTextColor(Color.WHITE);
		holder.volumeView.setTextColor(Color.YELLOW);
		holder.turnOverView.setTextColor(Color.YELLOW);

		final String upDown = (String) ((Map<?, ?>) owner.rows.get(position)).get("UpDown");
		// When a quote is selected and UpDown is nonzero, Code must be non-null, as equals is
		// called on it.
		final String code = (String) ((Map<?, ?>) owner.rows.get(position)).get("Code");
		// The sign of UpDown picks the palette. Example: UpDown "-0.35" turns Low, UpDown, rate,
		// High and Open green, and Last green too, unless this row's Code matches
		// owner.selectedQuote, which instead gets a green fill with black text.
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

		// Open, High and Low are then recoloured against LastClose, overriding the UpDown colours:
		// strictly above is red, equal or below is green, and a value that parses to zero is
		// green. Example: LastClose 300.5 and High 302.0 give red; Low 299.8 gives green.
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
		holder.lastSettleView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("LastSettle"));
		holder.upDownView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("UpDown"));
		holder.upDownRateView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("UpDownRate") + "%");
		holder.highView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("High"));
		holder.openView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("Open"));
		holder.volumeView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("Volume"));
		holder.averageView.setText((String) ((Map<?, ?>) owner.rows.get(position)).get("Average"));
		// turnover shown in units of ten thousand, rounded to two decimals
		final float temp = Math.round(owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("TurnOver")))/10000*100)/(float)100;
		// Example: TurnOver "1234567" gives 123.4567, times 100 is 12345.67, rounded to 12346,
		// then divided by 100 is 123.46, shown as "123.46万".
		holder.turnOverView.setText(String.valueOf(temp)+"万");
		  
		// Runs last so it wins: a Last that parses to zero shows every price cell white and forces
		// the change cells to zeros, whatever UpDown held. Volume and turnover stay yellow, and
		// the Last background is left as set above.
		if (owner.dataFetcher.parseFloatSafe(((String)((Map<?, ?>) owner.rows.get(position)).get("Last")))==0f){
			holder.lastView.setTextColor(Color.WHITE);
			holder.upDownView.setTextColor(Color.WHITE);
			holder.upDownRateView.setTextColor(Color.WHITE);
			holder.lowView.setTextColor(Color.WHITE);
			holder.lastCloseView.setTextColor(Color.WHITE);
			holder.lastSettleView.setTextColor(Color.WHITE);
			holder.highView.setTextColor(Color.WHITE);
			holder.openView.setTextColor(Color.WHITE);
			holder.upDownView.setText("0.00");
			holder.upDownRateView.setText("0.00%");
			
		}
		
		
		// rowColors must hold at least one colour; with two, even positions take the first and odd
		// positions the second.
		int colorPos = position % owner.rowColors.length;
		convertView.setBackgroundColor(owner.rowColors[colorPos]);

		return convertView;
	}
	
	/**
	 * Only delegates to BaseAdapter, which makes attached list views re-read the count and rows.
	 */
	@Override 
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
