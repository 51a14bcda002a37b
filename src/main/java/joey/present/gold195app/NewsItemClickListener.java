package joey.present.gold195app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.NewsItem;

final class NewsItemClickListener implements AdapterView.OnItemClickListener
{
	final NewsView newsView;
	
	NewsItemClickListener(NewsView view){
		this.newsView=view;
	}
	
	  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	  {
	    if (newsView.newsList.size() == paramInt)
	    {
	      newsView.progressDialog = new ProgressDialog(newsView);
	      newsView.progressDialog.setProgressStyle(0);
	      newsView.progressDialog.setMessage("取得数据...");
	      newsView.progressDialog.setTitle("请等待");
	      newsView.progressDialog.setCancelable(true);
	      newsView.progressDialog.show();
	      newsView.dataLoader = new NewsDataLoaderThread(newsView, newsView.handler);
	      newsView.dataLoader.setMode(3);
	      newsView.dataLoader.start();
	    }
	    else if (newsView.newsList.size() > paramInt)
	    {
	      NewsItem localNewsItem = (NewsItem)newsView.newsList.get(paramInt);
	      Intent localIntent = new Intent(newsView, InforDetailView.class);
	      Bundle localBundle = new Bundle();
	      localBundle.putString("link", newsView.linkPrefix + localNewsItem.getLink());
	      localIntent.putExtras(localBundle);
	      newsView.startActivity(localIntent);
	    }
	  }
}
