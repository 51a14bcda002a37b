/*
 * Builds the rows of the options screen's quote list from quoteRows. quoteRows holds one map per
 * quote, with string fields such as "Last", "UpDown", "Open" and "TurnOver". Each row's text
 * fields are filled from its map and colored by comparing values with zero or with the previous
 * close. Row views are reused through a QuoteViewHolder tag.
 */
package joey.present.gold195app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class QuoteListAdapter extends BaseAdapter {
	final OptionalView optionalView;

	private QuoteListAdapter(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	/**
	 * The byte parameter is ignored and only picks this constructor.
	 */
	QuoteListAdapter(OptionalView optionalview, byte marker) {
		this(optionalview);
	}

	@Override
	public final int getCount() {
		// A null quoteRows counts as an empty list.
		return optionalView.quoteRows != null ? optionalView.quoteRows.size() : 0;
	}

	@Override
	public final Object getItem(int i) {
		// Items and ids are not used, so these return constant placeholders.
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		QuoteViewHolder holder;
		// A new row inflates the layout once and caches its text views in a holder. A recycled row
		// takes the holder from its tag.
		if (view == null) {
			holder = new QuoteViewHolder(optionalView, (byte) 0);
			View rowView = optionalView.inflater.inflate(R.layout.optional_row, null);
			holder.lastText = (TextView)rowView.findViewById(R.id.gold_last);
			holder.lowText = (TextView)rowView.findViewById(R.id.gold_low);
			holder.lastCloseText = (TextView)rowView.findViewById(R.id.gold_lastclose);
			holder.lastSettleText = (TextView)rowView.findViewById(R.id.gold_lastsettle);
			holder.upDownText = (TextView)rowView.findViewById(R.id.gold_updown);
			holder.upDownRateText = (TextView)rowView.findViewById(R.id.gold_upDownRate);
			holder.highText = (TextView)rowView.findViewById(R.id.gold_high);
			holder.openText = (TextView)rowView.findViewById(R.id.gold_open);
			holder.volumeText = (TextView)rowView.findViewById(R.id.jc_volume);
			holder.averageText = (TextView)rowView.findViewById(R.id.gold_average);
			holder.turnOverText = (TextView)rowView.findViewById(R.id.gold_turnover);
			rowView.setTag(holder);
			view = rowView;
		} else {
			holder = (QuoteViewHolder)view.getTag();
		}
		// Every color is reset first, because a recycled row still carries the colors of the quote
		// it showed before.
		holder.lastText.setTextColor(-1);
		holder.lastText.setBackgroundColor(0);
		holder.lowText.setTextColor(-1);
		holder.lastCloseText.setTextColor(-1);
		holder.lastSettleText.setTextColor(-1);
		holder.upDownText.setTextColor(-1);
		holder.upDownRateText.setTextColor(-1);
		holder.highText.setTextColor(-1);
		holder.openText.setTextColor(-1);
		holder.averageText.setTextColor(-1);
		holder.volumeText.setTextColor(-256);
		holder.turnOverText.setTextColor(-256);
		String upDown = (String)((Map)optionalView.quoteRows.get(i)).get("UpDown");
		String code = (String)((Map)optionalView.quoteRows.get(i)).get("Code");
		// An UpDown of exactly 0 keeps the reset colors. A negative value gives six fields one
		// color, and a positive value gives them another.
		if (optionalView.dataFetcher.parseFloatSafe(upDown) != 0.0F)
			if (optionalView.dataFetcher.parseFloatSafe(upDown) < 0.0F) {
				holder.lastText.setTextColor(-16711936);
				holder.lowText.setTextColor(-16711936);
				holder.upDownText.setTextColor(-16711936);
				holder.upDownRateText.setTextColor(-16711936);
				holder.highText.setTextColor(-16711936);
				holder.openText.setTextColor(-16711936);
			} else {
				holder.lastText.setTextColor(-65536);
				holder.lowText.setTextColor(-65536);
				holder.upDownText.setTextColor(-65536);
				holder.upDownRateText.setTextColor(-65536);
				holder.highText.setTextColor(-65536);
				holder.openText.setTextColor(-65536);
			}
		// Open, High and Low are each colored against LastClose: above it gets the positive-change
		// color, and at or below it gets the other. A value of 0 also gets the other color. For
		// example, with LastClose 300 and Open 301.5, Open takes the positive-change color.
		float lastClose = optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("LastClose"));
		if (optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("Open")) != 0.0F)
			if (optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("Open")) - lastClose > 0.0F)
				holder.openText.setTextColor(-65536);
			else
				holder.openText.setTextColor(-16711936);
		else
			holder.openText.setTextColor(-16711936);
		if (optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("High")) != 0.0F)
			if (optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("High")) - lastClose > 0.0F)
				holder.highText.setTextColor(-65536);
			else
				holder.highText.setTextColor(-16711936);
		else
			holder.highText.setTextColor(-16711936);
		if (optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("Low")) != 0.0F)
			if (optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("Low")) - lastClose > 0.0F)
				holder.lowText.setTextColor(-65536);
			else
				holder.lowText.setTextColor(-16711936);
		else
			holder.lowText.setTextColor(-16711936);
		holder.lastText.setText((String)((Map)optionalView.quoteRows.get(i)).get("Last"));
		holder.lowText.setText((String)((Map)optionalView.quoteRows.get(i)).get("Low"));
		holder.lastCloseText.setText((String)((Map)optionalView.quoteRows.get(i)).get("LastClose"));
		holder.lastSettleText.setText((String)((Map)optionalView.quoteRows.get(i)).get("LastSettle"));
		holder.upDownText.setText((String)((Map)optionalView.quoteRows.get(i)).get("UpDown"));
		// The rate gets a "%" suffix. A missing UpDownRate shows as "null%", because
		// String.valueOf turns null into "null".
		holder.upDownRateText.setText((new StringBuilder(String.valueOf((String)((Map)optionalView.quoteRows.get(i)).get("UpDownRate")))).append("%").toString());
		holder.highText.setText((String)((Map)optionalView.quoteRows.get(i)).get("High"));
		holder.openText.setText((String)((Map)optionalView.quoteRows.get(i)).get("Open"));
		holder.volumeText.setText((String)((Map)optionalView.quoteRows.get(i)).get("Volume"));
		holder.averageText.setText((String)((Map)optionalView.quoteRows.get(i)).get("Average"));
		String turnOver = (String)((Map)optionalView.quoteRows.get(i)).get("TurnOver");
		// Turnover in units of ten thousand, rounded to two decimals
		float turnOverWan = (float)Math.round(optionalView.dataFetcher.parseFloatSafe(turnOver) / 10000.0F * 100.0F) / 100F;
		holder.turnOverText.setText((new StringBuilder(String.valueOf(turnOverWan))).append("\u4E07").toString());
		// A Last of 0 overrides all the coloring above with the reset color, and the change fields
		// are forced to zero text.
		if (optionalView.dataFetcher.parseFloatSafe((String)((Map)optionalView.quoteRows.get(i)).get("Last")) == 0.0F) {
			holder.lastText.setTextColor(-1);
			holder.upDownText.setTextColor(-1);
			holder.upDownRateText.setTextColor(-1);
			holder.lowText.setTextColor(-1);
			holder.lastCloseText.setTextColor(-1);
			holder.lastSettleText.setTextColor(-1);
			holder.highText.setTextColor(-1);
			holder.openText.setTextColor(-1);
			holder.upDownText.setText("0.00");
			holder.upDownRateText.setText("0.00%");
		}
		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Delegates to BaseAdapter, which tells the list to redraw from quoteRows.
		super.notifyDataSetChanged();
	}

}
