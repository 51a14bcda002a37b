/*
 * Background refresher for the news list. After a 7 second head start, it loops while the view is
 * loaded, sleeping for the configured interval each round. It reloads the current category only
 * when that category's refresh type matches this thread's. Each successful reload sends code 4
 * under "total" to the handler.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import joey.present.model.NewsCategory;

final class NewsRefreshThread extends Thread
{
	Handler handler;
	private long refreshInterval = 1000L;
	private String refreshType = "";
	final NewsView newsView;
	
	NewsRefreshThread(NewsView view, Handler handler)
	{
		this.newsView = view;
		this.handler = handler;
	}

	/**
	 * Type "1" gives 15000 ms, "2" gives 300000 ms (5 minutes) and "3" gives 1800000 ms (30
	 * minutes); any other value keeps the previous interval, 1000 ms by default.
	 */
	public final void setRefreshType(String refreshType)
	{
		this.refreshType = refreshType;
		if ("1".equals(this.refreshType))
			this.refreshInterval = 15000L;
		if ("2".equals(this.refreshType))
			this.refreshInterval = 300000L;
		if ("3".equals(this.refreshType))
			this.refreshInterval = 1800000L;
	}

	public final void run()
	{
		try
		{
			sleep(7000L);
		}
		catch (InterruptedException e)
		{
		}
		// The loaded flag is checked only at the top of each round, so a round already sleeping
		// still runs its check once more.
		while (newsView.loaded)
		{
			try
			{
				sleep(this.refreshInterval);
			}
			catch (InterruptedException e)
			{
			}
			// the last category whose name matches the current one
			NewsCategory found = null;
			for (int i = 0; i < newsView.newsItems.size(); i++)
			{
				NewsCategory category = (NewsCategory)newsView.newsItems.get(i);
				if (!newsView.currentCategory.equals(category.getName()))
					continue;
				found = category;
			}
			if ((found != null) && (this.refreshType.equals(found.getRefreshType())))
			{
				// the list is reloaded here, off the main thread; a failed reload sends nothing
				try
				{
					NewsView.loadNewsList(newsView, newsView.currentCategory, false);
				}
				catch (Exception e)
				{
					continue;
				}
				Message message = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 4);
				message.setData(bundle);
				newsView.errorMessage = "";
				this.handler.sendMessage(message);
			}
		}
	}
}
