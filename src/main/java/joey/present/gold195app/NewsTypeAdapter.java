/*
 * Maps each news entry to a row with a headline from "newsTypeHead" and a time from
 * "newsTypeTime". It reuses the passed view when there is one and inflates the row layout
 * otherwise. The constructor casts its context to YindaView, so it must be built with that
 * activity as the context.
 */
package joey.present.gold195app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

final class NewsTypeAdapter extends SimpleAdapter
{

	public NewsTypeAdapter(YindaView yindaview, Context context, List list, String from[], int to[])
	{
		super(context, list, 0x7f030027, from, to);
		owner = yindaview;
		activity = (YindaView)context;
		items = list;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		// A row is built only for a non-negative position while owner.newsItems is non-empty;
		// otherwise the method returns null for that position.
		if (position >= 0 && owner.newsItems.size() > 0)
		{
			if (view == null)
				view = LayoutInflater.from(activity).inflate(0x7f030027, null);
			TextView titleView = (TextView)view.findViewById(0x7f0900cb);
			TextView timeView = (TextView)view.findViewById(0x7f0900cc);
			Map map = (Map)items.get(position);
			titleView.setText((String)map.get("newsTypeHead"));
			timeView.setText((String)map.get("newsTypeTime"));
			// Bold and color are set on every call because a reused view may still hold the style
			// of another row.
			titleView.getPaint().setFakeBoldText(false);
			titleView.setTextColor(owner.getResources().getColor(0x7f050005));
			timeView.setTextColor(owner.getResources().getColor(0x7f050005));
		} else
		{
			view = null;
		}
		return view;
	}

	private YindaView activity;
	private List items;
	final YindaView owner;
}
