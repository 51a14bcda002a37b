/*
 * Builds the rows of TimeDataView's order-book list and caches each row's three text views in an
 * ItemViewHolder kept as the view's tag. Each row shows the Abname, Ab and Ablot values. The Ab
 * value is compared with owner.previousPrice to color the price and lot. A null orderBook gives an
 * empty list, and getItem and getItemId return no data.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

import joey.present.data.DataFetcher;

/**
 * List rows for owner.orderBook; each item is a map keyed "Ab", "Abname" and "Ablot".
 */
final class TimeDataListAdapter extends BaseAdapter
{

	private TimeDataListAdapter(TimeDataView timedataview)
	{
		super();
		owner = timedataview;
	}

	TimeDataListAdapter(TimeDataView timedataview, byte byte0)
	{
		this(timedataview);
	}

	public final int getCount()
	{
		int i;
		if (owner.orderBook != null)
			i = owner.orderBook.size();
		else
			i = 0;
		return i;
	}

	public final Object getItem(int i)
	{
		return null;
	}

	public final long getItemId(int i)
	{
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		ItemViewHolder viewHolder;
		if (view == null)
		{
			view = owner.inflater.inflate(R.layout.orderbook_row, null);
			viewHolder = new ItemViewHolder(owner, (byte)0);
			viewHolder.nameView = (TextView)view.findViewById(R.id.ob_name);
			viewHolder.priceView = (TextView)view.findViewById(R.id.ob_price);
			// changeView holds the lot value from "Ablot", not a price change.
			viewHolder.changeView = (TextView)view.findViewById(R.id.ob_lot);
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (ItemViewHolder)view.getTag();
		}
		// With previousPrice 1.5, an Ab of 1.6 shows red, an Ab of 1.4 shows green and an Ab of
		// 1.5 stays white.
		String s = (String)((Map)owner.orderBook.get(i)).get("Ab");
		// White is set first on every call because a recycled row may still be red or green from
		// its last entry.
		viewHolder.priceView.setTextColor(Color.WHITE);
		viewHolder.changeView.setTextColor(Color.WHITE);
		// Above previousPrice the price shows red, below it green, and equal stays white;
		// unparsable values go through parseFloatSafe.
		if (DataFetcher.parseFloatSafe(s) - owner.previousPrice > 0.0F)
		{
			viewHolder.priceView.setTextColor(Color.RED);
			viewHolder.changeView.setTextColor(Color.RED);
		} else
		if (DataFetcher.parseFloatSafe(s) - owner.previousPrice < 0.0F)
		{
			viewHolder.priceView.setTextColor(Color.GREEN);
			viewHolder.changeView.setTextColor(Color.GREEN);
		}
		viewHolder.nameView.setText((String)((Map)owner.orderBook.get(i)).get("Abname"));
		viewHolder.priceView.setText((String)((Map)owner.orderBook.get(i)).get("Ab"));
		viewHolder.changeView.setText((String)((Map)owner.orderBook.get(i)).get("Ablot"));
		return view;
	}

	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	final TimeDataView owner;
}
