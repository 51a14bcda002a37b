/*
 * Background loader for the news screen; its work depends on mode, which must be set before
 * start(). Each outcome goes to the handler as an int under "total": 1 after categories load, 3
 * after a list load, 4 after a refresh, and 2 on failure, with errorMessage set just before. Mode
 * 0 loads the categories and then the list for an empty category name. Modes 1 and 2 reload the
 * current category. Mode 3 reloads it with loadNewsList's last argument set to true. Any other
 * mode does nothing.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class NewsDataLoaderThread extends Thread
{
	Handler handler;
	/**
	 * Defaults to 0, so a thread started without setMode runs the category-then-list path.
	 */
	int mode;
	final NewsView newsView;

	NewsDataLoaderThread(NewsView view,Handler paramHandler)
	{
		 this.newsView = view;
		this.handler = paramHandler;
	}

	public final void setMode(int paramInt)
	{
		this.mode = paramInt;
	}

	public final void run()
	{
		if (this.mode == 0)
		{
			try
			{
				NewsView.loadCategories(newsView);
				newsView.errorMessage = "";
				Message localMessage4 = this.handler.obtainMessage();
				Bundle localBundle4 = new Bundle();
				localBundle4.putInt("total", 1);
				localMessage4.setData(localBundle4);
				this.handler.sendMessage(localMessage4);
			}
			catch (Exception localException1)
			{
				newsView.progressDialog.dismiss();
				newsView.errorMessage="无法初始化程序！请检查网络问题，重启程序";
				Message localMessage3 = this.handler.obtainMessage();
				Bundle localBundle3 = new Bundle();
				localBundle3.putInt("total", 2);
				localMessage3.setData(localBundle3);
				this.handler.sendMessage(localMessage3);
				// Returning here skips the list load, so a failed category load yields a single
				// code 2 message.
				return;
			}

			try
			{
				// Runs only after categories loaded, and its success message (3) follows the
				// earlier code 1.
				NewsView.loadNewsList(newsView, "", false);
				newsView.progressDialog.dismiss();
				Message localMessage2 = this.handler.obtainMessage();
				Bundle localBundle2 = new Bundle();
				localBundle2.putInt("total", 3);
				localMessage2.setData(localBundle2);
				newsView.errorMessage="";
				this.handler.sendMessage(localMessage2);
			}
			catch (Exception localException2)
			{
				newsView.progressDialog.dismiss();
				Message localMessage1 = this.handler.obtainMessage();
				Bundle localBundle1 = new Bundle();
				localBundle1.putInt("total", 2);
				localMessage1.setData(localBundle1);
				newsView.errorMessage="无法取得数据！请稍后再试。";
				this.handler.sendMessage(localMessage1);
			}
		}
		else if (this.mode == 1)
			try
			{
				NewsView.loadNewsList(newsView, newsView.currentCategory, false);
				newsView.progressDialog.dismiss();
				Message localMessage6 = this.handler.obtainMessage();
				Bundle localBundle6 = new Bundle();
				localBundle6.putInt("total", 3);
				localMessage6.setData(localBundle6);
				newsView.errorMessage="";
				this.handler.sendMessage(localMessage6);
			}
			catch (Exception localException4)
			{
				newsView.progressDialog.dismiss();
				Message localMessage5 = this.handler.obtainMessage();
				Bundle localBundle5 = new Bundle();
				localBundle5.putInt("total", 2);
				localMessage5.setData(localBundle5);
				newsView.errorMessage="无法取得数据！请稍后再试。";
				this.handler.sendMessage(localMessage5);
			}

		else if (this.mode == 2)
			try
			{
				// Mode 2 reports code 4, which NewsViewMessageHandler shows with an update toast;
				// its failures are swallowed and send no message, so no error dialog appears.
				NewsView.loadNewsList(newsView, this.newsView.currentCategory, false);
				newsView.progressDialog.dismiss();
				Message localMessage8 = this.handler.obtainMessage();
				Bundle localBundle8 = new Bundle();
				localBundle8.putInt("total", 4);
				localMessage8.setData(localBundle8);
				newsView.errorMessage="";
				this.handler.sendMessage(localMessage8);
			}
			catch (Exception localException6)
			{
			}

		else if (this.mode == 3)
			try
			{
				// The true argument is the only difference from mode 1; NewsItemClickListener
				// starts this mode when the row just past the last item is tapped.
				NewsView.loadNewsList(newsView, newsView.currentCategory, true);
				newsView.progressDialog.dismiss();
				Message localMessage7 = this.handler.obtainMessage();
				Bundle localBundle7 = new Bundle();
				localBundle7.putInt("total", 3);
				localMessage7.setData(localBundle7);
				newsView.errorMessage="";
				this.handler.sendMessage(localMessage7);
			}
			catch (Exception localException7)
			{
				newsView.progressDialog.dismiss();
				Message localMessage9 = this.handler.obtainMessage();
				Bundle localBundle9 = new Bundle();
				localBundle9.putInt("total", 2);
				localMessage9.setData(localBundle9);
				newsView.errorMessage="无法取得数据！请稍后再试。";
				this.handler.sendMessage(localMessage9);
			}
	}
}
