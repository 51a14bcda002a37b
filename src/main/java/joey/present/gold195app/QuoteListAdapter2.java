/*
 * Binds each map in activity.quoteRows to a twelve-field quote row and colours it by price
 * direction. getView first resets every colour, because recycled rows keep what they showed last.
 * It then colours by the sign of UpDown, recolours Open, High and Low against LastClose, fills the
 * texts, and finally whitens any row whose Last is zero. Row backgrounds cycle through
 * activity.rowColors, and the Last cell of the row matching activity.currentQuote is highlighted.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

import joey.present.data.DataFetcher;

final class QuoteListAdapter2 extends BaseAdapter {
			
	final PriceViewTTJ activity;
	
	private QuoteListAdapter2(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored; it selects this package-visible constructor over the private
	 * one.
	 */
	QuoteListAdapter2(PriceViewTTJ activity, byte unused) {
		this(activity);
	}
		
	@Override
	public final int getCount() {
		// A null quoteRows counts as an empty list.
		return activity.quoteRows != null ? activity.quoteRows.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// No row object is exposed; getView reads activity.quoteRows directly by position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		QuoteViewHolder holder;

		// A new row is inflated and its TextViews are looked up once, then cached in the tag;
		// recycled rows reuse the cached holder.
		if (convertView == null) {
			holder = new QuoteViewHolder(activity, (byte) 0);
			convertView = activity.inflater.inflate(R.layout.ttj_row, null);
			holder.lastText = (TextView) convertView.findViewById(R.id.item_Code2);
			holder.lowText = (TextView) convertView.findViewById(R.id.item_Low2);
			holder.lastCloseText = (TextView) convertView.findViewById(R.id.item_LastClose2);
			holder.lastSettleText = (TextView) convertView.findViewById(R.id.item_LastSettle2);
			holder.upDownText = (TextView) convertView.findViewById(R.id.item_UpDown2);
			holder.upDownRateText = (TextView) convertView.findViewById(R.id.item_UpDownRate2);
			holder.highText = (TextView) convertView.findViewById(R.id.item_High2);
			holder.openText = (TextView) convertView.findViewById(R.id.item_Open2);
			holder.volumeText = (TextView) convertView.findViewById(R.id.item_Volume2);
			holder.turnOverText = (TextView) convertView.findViewById(R.id.item_Turn2);
			holder.buyText = (TextView) convertView.findViewById(R.id.item_Buy2);
			holder.sellText = (TextView) convertView.findViewById(R.id.item_Sell2);
			convertView.setTag(holder);
		} else {
			holder = (QuoteViewHolder) convertView.getTag();
		}
		holder.buyText.setTextColor(Color.WHITE);
		holder.sellText.setTextColor(Color.WHITE);
		holder.lastText.setTextColor(Color.WHITE);
		// While dataReceived is false, as it is between a KeepAliveThread2 beat and the next
		// ReceiveThread poll, any highlight left on the Last cell is cleared here.
		if(!activity.dataReceived)holder.lastText.setBackgroundColor(Color.TRANSPARENT);
		holder.lowText.setTextColor(Color.WHITE);
		holder.lastCloseText.setTextColor(Color.WHITE);
		holder.lastSettleText.setTextColor(Color.WHITE);
		holder.upDownText.setTextColor(Color.WHITE);
		holder.upDownRateText.setTextColor(Color.WHITE);
		holder.highText.setTextColor(Color.WHITE);
		holder.openText.setTextColor(Color.WHITE);
		holder.volumeText.setTextColor(Color.YELLOW);
		holder.turnOverText.setTextColor(Color.YELLOW);
		
		String upDown = (String) ((Map) activity.quoteRows.get(position)).get("UpDown");
		String code = (String) ((Map) activity.quoteRows.get(position)).get("Code");
		
		// Direction follows the sign of UpDown: below zero the row is green, above zero red, and
		// exactly zero keeps the white defaults; e.g. "-1.20" gives green and "0.00" gives white.
		if(DataFetcher.parseFloatSafe(upDown) != 0) {
			if(DataFetcher.parseFloatSafe(upDown) < 0)
			{
				holder.buyText.setTextColor(Color.GREEN);
				holder.sellText.setTextColor(Color.GREEN);
				
				holder.lowText.setTextColor(Color.GREEN);
				holder.upDownText.setTextColor(Color.GREEN);
				holder.upDownRateText.setTextColor(Color.GREEN);
				holder.highText.setTextColor(Color.GREEN);
				holder.openText.setTextColor(Color.GREEN);
				// Only the Last cell of the row whose Code equals the latest parsed quote gets a
				// filled background in the direction colour with black text; every other row loses
				// any highlight.
				if(activity.currentQuote != null && code.equals(activity.currentQuote.getCode()))
				{
					holder.lastText.setBackgroundColor(Color.GREEN);
					holder.lastText.setTextColor(Color.BLACK);
				}
				else
				{
					holder.lastText.setBackgroundColor(Color.TRANSPARENT);
					holder.lastText.setTextColor(Color.GREEN);
				}
			}
			else
			{
				holder.buyText.setTextColor(Color.RED);
				holder.sellText.setTextColor(Color.RED);
				
				holder.lastText.setTextColor(Color.RED);
				holder.lowText.setTextColor(Color.RED);
				holder.upDownText.setTextColor(Color.RED);
				holder.upDownRateText.setTextColor(Color.RED);
				holder.highText.setTextColor(Color.RED);
				holder.openText.setTextColor(Color.RED);
				if(activity.currentQuote != null && code.equals(activity.currentQuote.getCode()))
				{
					holder.lastText.setBackgroundColor(Color.RED);
					holder.lastText.setTextColor(Color.BLACK);
				}
				else
				{
					holder.lastText.setBackgroundColor(Color.TRANSPARENT);
					holder.lastText.setTextColor(Color.RED);
				}
			}
		} else {
			// An unchanged row has no highlight, whatever row the recycled view showed before.
			holder.lastText.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// Open, High and Low are coloured against the previous close and override the direction
		// colours above: red when above it, green when equal, below or zero. E.g. LastClose 1195
		// with Open 1200 gives 5 and red, while Open 1190 gives -5 and green.
		float lastcloseF = DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("LastClose"));
		
		if(DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("Open")) != 0) {
			float difference = DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("Open")) - lastcloseF;
			
			if(difference > 0) {
				holder.openText.setTextColor(Color.RED);
			} else {
				holder.openText.setTextColor(Color.GREEN);
			}
		} else {
			holder.openText.setTextColor(Color.GREEN);
		}
		
		if(DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("High")) != 0) {
			float difference = DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("High")) - lastcloseF;
			
			if(difference > 0) {
				holder.highText.setTextColor(Color.RED);
			} else {
				holder.highText.setTextColor(Color.GREEN);
			}
		} else {
			holder.highText.setTextColor(Color.GREEN);
		}
		
		if(DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("Low")) != 0) {
			float difference = DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("Low")) - lastcloseF;
			
			if(difference > 0) {
				holder.lowText.setTextColor(Color.RED);
			} else {
				holder.lowText.setTextColor(Color.GREEN);
			}
		} else {
			holder.lowText.setTextColor(Color.GREEN);
		}
		
		holder.buyText.setText((String) ((Map) activity.quoteRows.get(position)).get("Buy"));
		holder.sellText.setText((String) ((Map) activity.quoteRows.get(position)).get("Sell"));
		
		holder.lastText.setText((String) ((Map) activity.quoteRows.get(position)).get("Last"));
		holder.lowText.setText((String) ((Map) activity.quoteRows.get(position)).get("Low"));
		holder.lastCloseText.setText((String) ((Map) activity.quoteRows.get(position)).get("LastClose"));
		holder.lastSettleText.setText((String) ((Map) activity.quoteRows.get(position)).get("LastSettle"));
		holder.upDownText.setText((String) ((Map) activity.quoteRows.get(position)).get("UpDown"));
		// UpDownRate is shown with a percent sign appended, e.g. "0.42" becomes "0.42%".
		holder.upDownRateText.setText((String) ((Map) activity.quoteRows.get(position)).get("UpDownRate") + "%");
		holder.highText.setText((String) ((Map) activity.quoteRows.get(position)).get("High"));
		holder.openText.setText((String) ((Map) activity.quoteRows.get(position)).get("Open"));
		holder.volumeText.setText((String) ((Map) activity.quoteRows.get(position)).get("Volume"));
		String turn = (String) ((Map) activity.quoteRows.get(position)).get("TurnOver");
		// turnover in units of ten thousand, rounded to two decimals
		float turnF = (float) (Math.round(DataFetcher.parseFloatSafe(turn)/10000*100))/100;

		// E.g. TurnOver "1234567" gives 123.4567; times 100 it rounds to 12346, and divided by 100
		// it shows "123.46万".
		holder.turnOverText.setText(String.valueOf(turnF) + "万");
		
		// Runs last so a zero Last wins over every colour set above: the price cells turn white
		// and the change fields read 0.00 whatever the row holds.
		if(DataFetcher.parseFloatSafe((String) ((Map) activity.quoteRows.get(position)).get("Last")) == 0) {
			holder.lastText.setTextColor(Color.WHITE);
			holder.upDownText.setTextColor(Color.WHITE);
			holder.upDownRateText.setTextColor(Color.WHITE);
			
			holder.lowText.setTextColor(Color.WHITE);
			holder.lastCloseText.setTextColor(Color.WHITE);
			holder.lastSettleText.setTextColor(Color.WHITE);
			holder.highText.setTextColor(Color.WHITE);
			holder.openText.setTextColor(Color.WHITE);
			
			holder.upDownText.setText("0.00");
			holder.upDownRateText.setText("0.00%");
		}
		
		// Backgrounds cycle by position, e.g. two colours put position 5 on index 1; an empty
		// rowColors would throw on the modulo.
		int index = position % activity.rowColors.length;
		convertView.setBackgroundColor(activity.rowColors[index]);
		
		return convertView;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
