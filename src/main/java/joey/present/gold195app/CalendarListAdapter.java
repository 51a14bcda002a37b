/*
 * Feeds the CalendarView list with one row per entry of owner.events, where each entry is a map of
 * string fields. Each row shows the Country, Item, Importance, LastValue, Prediction and Actual
 * fields. A row is inflated once and its six text views are cached in a CalendarRowHolder kept as
 * the view's tag, so recycled rows are refilled without new lookups.
 */
package joey.present.gold195app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class CalendarListAdapter extends BaseAdapter
{

	private CalendarListAdapter(CalendarView calendarview)
	{
		super();
		owner = calendarview;
	}

	/**
	 * The byte argument is ignored; this constructor only gives callers a non-private way in.
	 */
	CalendarListAdapter(CalendarView calendarview, byte byte0)
	{
		this(calendarview);
	}

	public final int getCount()
	{
		int i;
		// A null event list counts as empty, so the list has no rows until events is set.
		if (owner.events != null)
			i = owner.events.size();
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
		CalendarRowHolder rowHolder;
		if (view == null)
		{
			rowHolder = new CalendarRowHolder(owner, (byte)0);
			view = owner.inflater.inflate(0x7f030001, null);
			rowHolder.dateView = (TextView)view.findViewById(0x7f090001);
			rowHolder.titleView = (TextView)view.findViewById(0x7f090002);
			rowHolder.importanceView = (TextView)view.findViewById(0x7f090003);
			rowHolder.lastValueView = (TextView)view.findViewById(0x7f090004);
			rowHolder.predictionView = (TextView)view.findViewById(0x7f090005);
			rowHolder.actualView = (TextView)view.findViewById(0x7f090006);
			view.setTag(rowHolder);
		} else
		{
			rowHolder = (CalendarRowHolder)view.getTag();
		}
		// Both colors are reset on every call because a recycled row may still carry the highlight
		// from the entry it showed before.
		rowHolder.titleView.setTextColor(-1);
		rowHolder.importanceView.setTextColor(-1);
		// Only entries whose Importance equals this escaped value get the other color on their
		// title and importance.
		if ("\u9AD8".equals((String)((Map)owner.events.get(i)).get("Importance")))
		{
			rowHolder.titleView.setTextColor(-65536);
			rowHolder.importanceView.setTextColor(-65536);
		}
		// The view named dateView is filled from the Country field.
		rowHolder.dateView.setText((String)((Map)owner.events.get(i)).get("Country"));
		rowHolder.titleView.setText((String)((Map)owner.events.get(i)).get("Item"));
		rowHolder.importanceView.setText((String)((Map)owner.events.get(i)).get("Importance"));
		rowHolder.lastValueView.setText((String)((Map)owner.events.get(i)).get("LastValue"));
		rowHolder.predictionView.setText((String)((Map)owner.events.get(i)).get("Prediction"));
		rowHolder.actualView.setText((String)((Map)owner.events.get(i)).get("Actual"));
		return view;
	}

	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	final CalendarView owner;
}
