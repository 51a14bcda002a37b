package joey.present.gold195app;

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
		// A null item list shows as an empty list.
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
			view = owner.inflater.inflate(0x7f03003a, null);
			viewHolder = new ItemViewHolder(owner, (byte)0);
			viewHolder.nameView = (TextView)view.findViewById(0x7f0900ff);
			viewHolder.priceView = (TextView)view.findViewById(0x7f090100);
			viewHolder.changeView = (TextView)view.findViewById(0x7f090101);
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (ItemViewHolder)view.getTag();
		}
		String s = (String)((Map)owner.orderBook.get(i)).get("Ab");
		// Colours are reset on every call because recycled rows keep their previous colours.
		viewHolder.priceView.setTextColor(-1);
		viewHolder.changeView.setTextColor(-1);
		// Above previousPrice the price shows red, below it green, and equal stays white;
		// unparsable values go through parseFloatSafe.
		if (DataFetcher.parseFloatSafe(s) - owner.previousPrice > 0.0F)
		{
			viewHolder.priceView.setTextColor(-65536);
			viewHolder.changeView.setTextColor(-65536);
		} else
		if (DataFetcher.parseFloatSafe(s) - owner.previousPrice < 0.0F)
		{
			viewHolder.priceView.setTextColor(-16711936);
			viewHolder.changeView.setTextColor(-16711936);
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
