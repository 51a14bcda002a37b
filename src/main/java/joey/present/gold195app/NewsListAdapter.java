/*
 * Adapter that fills the newslist row layout for the news list. getView reuses a recycled row when
 * one is given and otherwise inflates a new one. It fills the title and time from the row map at
 * that position, using keys "newsTypeHead" and "newsTypeTime", and sets both texts to the gold
 * color.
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

final class NewsListAdapter extends SimpleAdapter
{
	private List items;
	private NewsView newsContext;
	final NewsView newsView;

	public NewsListAdapter(NewsView view,Context context, List data,
			String[] from, int[] to)
	{
		super(context, data, R.layout.newslist, from,
				to);
		newsView = view;
		// The context argument is cast to NewsView, so passing any other context type throws
		// ClassCastException here.
		this.newsContext = ((NewsView) context);
		this.items = data;
	}
	
	public final View getView(int position, View convertView,
			ViewGroup parent)
	{
		// A negative position, or an empty newsTypes list on the view, returns null instead of a
		// row.
		if ((position < 0) || (newsView.newsTypes.size() <= 0))
			convertView = null;
		else
		{
			if (convertView == null)
				convertView = LayoutInflater.from(this.newsContext).inflate(
						R.layout.newslist, null);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.newstitle);
			TextView infoView = (TextView) convertView
					.findViewById(R.id.newsinfo);
			Map row = (Map) this.items.get(position);
			titleView.setText((String) row.get("newsTypeHead"));
			infoView.setText((String) row.get("newsTypeTime"));
			// Bold is reset and colors set on every call, because a recycled row may still carry
			// another row's styling.
			titleView.getPaint().setFakeBoldText(false);
			titleView.setTextColor(newsView.getResources().getColor(R.color.gold));
			infoView.setTextColor(newsView.getResources()
					.getColor(R.color.gold));
		}
		return convertView;
	}
}
