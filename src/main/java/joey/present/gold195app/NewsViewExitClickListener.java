/*
 * Closes the news view by calling finish when the bound view is clicked.
 */
package joey.present.gold195app;

import android.view.View;

final class NewsViewExitClickListener implements View.OnClickListener
{
	final NewsView newsView;
	NewsViewExitClickListener(NewsView view)
	{
		 this.newsView = view;
	}

	public final void onClick(View view)
	{
		newsView.finish();
	}
}
