/*
 * Handles taps on the news list. A position equal to the item count, one past the last entry,
 * shows a cancellable spinner and starts a mode 3 loader thread. A smaller position opens the
 * detail screen for that item. Larger positions do nothing.
 */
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
	
	  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	  {
	    if (newsView.newsTypes.size() == position)
	    {
	      newsView.progressDialog = new ProgressDialog(newsView);
	      newsView.progressDialog.setProgressStyle(0);
	      newsView.progressDialog.setMessage("取得数据...");
	      newsView.progressDialog.setTitle("请等待");
	      newsView.progressDialog.setCancelable(true);
	      newsView.progressDialog.show();
	      newsView.initThread = new NewsDataLoaderThread(newsView, newsView.handler);
	      newsView.initThread.setMode(3);
	      newsView.initThread.start();
	    }
	    else if (newsView.newsTypes.size() > position)
	    {
	      NewsItem item = (NewsItem)newsView.newsTypes.get(position);
	      Intent intent = new Intent(newsView, InforDetailView.class);
	      Bundle extras = new Bundle();
	      // The "link" extra is contentUrl followed directly by the item's id, with no separator
	      // added in between.
	      extras.putString("link", newsView.contentUrl + item.getId());
	      intent.putExtras(extras);
	      newsView.startActivity(intent);
	    }
	  }
}
