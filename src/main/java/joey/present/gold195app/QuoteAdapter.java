/*
 * List adapter that draws the view's tick list, one row per entry. Each entry is read as a map
 * with the keys time, fprice, fvolume and UpDown. Rows reuse inflated layouts through a
 * FenbiViewHolder kept in the view tag. The count is read from tickList on every call, so calling
 * notifyDataSetChanged after the list changes redraws it.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class QuoteAdapter extends BaseAdapter
{
	final FenbiView view;

	@SuppressWarnings("unused")
	private QuoteAdapter(FenbiView view)
	{
		super();
		this.view = view;
	}

	QuoteAdapter(FenbiView fenbiView, byte b)
	{
		this(fenbiView);
	}

	public final int getCount()
	{
		// A null list counts as empty, so the list can be shown before any ticks arrive.
		if (view.tickList != null) return view.tickList.size();
		else return 0;
	}

	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		FenbiViewHolder holder;
		
		if (convertView == null) {
			holder = new FenbiViewHolder(view, (byte) 0);
			convertView = view.inflater.inflate(joey.present.gold195app.R.layout.fenbilistitem, null);
			
			holder.timeText = (TextView) convertView.findViewById(joey.present.gold195app.R.id.name);
			holder.titleText = (TextView) convertView.findViewById(joey.present.gold195app.R.id.price);
			holder.valueText = (TextView) convertView.findViewById(joey.present.gold195app.R.id.value);
			
			convertView.setTag(holder);
		}
		else {
			holder = (FenbiViewHolder) convertView.getTag();
		}
		
		// The price is reset to white on every bind because recycled rows keep their last colour.
		// UpDown of zero stays white, below zero turns green, above zero turns red.
		holder.titleText.setTextColor(Color.WHITE);
		
		String value = (String) ((Map) view.tickList.get(position)).get("UpDown");
		if (view.dataFetcher.parseFloatSafe(value) != 0) {
			if (view.dataFetcher.parseFloatSafe(value) < 0) holder.titleText.setTextColor(Color.GREEN);
			else holder.titleText.setTextColor(Color.RED);
		}
		
		holder.timeText.setText((String) ((Map) view.tickList.get(position)).get("time"));
		holder.titleText.setText((String) ((Map) view.tickList.get(position)).get("fprice"));
		holder.valueText.setText((String) ((Map) view.tickList.get(position)).get("fvolume"));
		
		return convertView;
	}
	
	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

}
