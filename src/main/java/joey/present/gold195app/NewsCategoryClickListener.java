/*
 * Switches the news list to the tapped category button. When it differs from the selected one, it
 * swaps the two buttons' backgrounds and text colors and records the button's text as the current
 * category. It then shows a cancellable spinner and starts a mode 1 loader thread that reports to
 * the news view's handler.
 */
package joey.present.gold195app;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

final class NewsCategoryClickListener implements View.OnClickListener
{
	final NewsView newsView;
	NewsCategoryClickListener(NewsView view){
		this.newsView=view;
	}
	
	public final void onClick(View view)
	{
		Button button = (Button)view;
		if (!button.equals(newsView.selectedButton))
		{
				button.setBackgroundResource(R.drawable.news_btn_selected);
				button.setTextColor(Color.BLACK);
				newsView.selectedButton.setBackgroundResource(2130903078);
				newsView.selectedButton.setTextColor(-1);
				// The loader reads currentCategory, so it must be set before the thread starts.
				newsView.currentCategory = ((String)button.getText());
				newsView.progressDialog = new ProgressDialog(newsView);
				newsView.progressDialog.setProgressStyle(0);
				newsView.progressDialog.setMessage("取得数据...");
				newsView.progressDialog.setTitle("请等待");
				newsView.progressDialog.setCancelable(true);
				newsView.progressDialog.show();
				newsView.initThread = new NewsDataLoaderThread(newsView, newsView.handler);
				newsView.initThread.setMode(1);
				newsView.initThread.start();
				// Stored last so the next tap compares against, and later restores, this button.
				newsView.selectedButton = button;
		}
	}
}
