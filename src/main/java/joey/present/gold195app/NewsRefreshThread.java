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
	
	NewsRefreshThread(NewsView view, Handler localHandler)
	{
		this.newsView = view;
		this.handler = localHandler;
	}

	public final void setRefreshType(String paramString)
	{
		this.refreshType = paramString;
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
		catch (InterruptedException localInterruptedException1)
		{
		}
		while (newsView.loaded)
		{
			try
			{
				sleep(this.refreshInterval);
			}
			catch (InterruptedException localInterruptedException2)
			{
			}
			// the last category whose name matches the current one
			NewsCategory localNewsCategory = null;
			for (int i = 0; i < newsView.newsItems.size(); i++)
			{
				NewsCategory localNewsCategory2 = (NewsCategory)newsView.newsItems.get(i);
				if (!newsView.currentCategory.equals(localNewsCategory2.getName()))
					continue;
				localNewsCategory = localNewsCategory2;
			}
			if ((localNewsCategory != null) && (this.refreshType.equals(localNewsCategory.getRefreshType())))
			{
				// the list is reloaded here, off the main thread; a failed reload sends nothing
				try
				{
					NewsView.loadNewsList(newsView, newsView.currentCategory, false);
				}
				catch (Exception localException)
				{
					continue;
				}
				Message localMessage = this.handler.obtainMessage();
				Bundle localBundle = new Bundle();
				localBundle.putInt("total", 4);
				localMessage.setData(localBundle);
				newsView.errorMessage = "";
				this.handler.sendMessage(localMessage);
			}
		}
	}
}
