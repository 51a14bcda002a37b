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

	public NewsListAdapter(NewsView view,Context paramContext, List paramList,
			String[] paramArrayOfString, int[] paramArrayOfInt)
	{
		super(paramContext, paramList, R.layout.newslist, paramArrayOfString,
				paramArrayOfInt);
		newsView = view;
		this.newsContext = ((NewsView) paramContext);
		this.items = paramList;
	}
	
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup)
	{
		if ((paramInt < 0) || (newsView.newsTypes.size() <= 0))
			paramView = null;
		else
		{
			if (paramView == null)
				paramView = LayoutInflater.from(this.newsContext).inflate(
						R.layout.newslist, null);
			TextView localTextView1 = (TextView) paramView
					.findViewById(R.id.newstitle);
			TextView localTextView2 = (TextView) paramView
					.findViewById(R.id.newsinfo);
			paramView.findViewById(R.id.newsimage);
			Map localMap = (Map) this.items.get(paramInt);
			localTextView1.setText((String) localMap.get("newsTypeHead"));
			localTextView2.setText((String) localMap.get("newsTypeTime"));
			localTextView1.getPaint().setFakeBoldText(false);
			localTextView1.setTextColor(newsView.getResources().getColor(R.color.gold));
			localTextView2.setTextColor(newsView.getResources()
					.getColor(R.color.gold));
		}
		return paramView;
	}
}
