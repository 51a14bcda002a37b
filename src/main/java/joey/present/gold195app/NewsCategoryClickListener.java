package joey.present.gold195app;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

final class NewsCategoryClickListener implements View.OnClickListener
{
	final NewsView newsView;
	NewsCategoryClickListener(NewsView view){
		this.newsView=view;
	}
	
	public final void onClick(View paramAnonymousView)
	{
		Button localButton = (Button)paramAnonymousView;
		if (!localButton.equals(newsView.selectedCategoryButton))
		{
				localButton.setBackgroundResource(2130837596);
				localButton.setTextColor(-16777216);
				newsView.selectedCategoryButton.setBackgroundResource(2130903078);
				newsView.selectedCategoryButton.setTextColor(-1);
				newsView.currentCategory = ((String)localButton.getText());
				newsView.progressDialog = new ProgressDialog(newsView);
				newsView.progressDialog.setProgressStyle(0);
				newsView.progressDialog.setMessage("取得数据...");
				newsView.progressDialog.setTitle("请等待");
				newsView.progressDialog.setCancelable(true);
				newsView.progressDialog.show();
				newsView.dataLoader = new NewsDataLoaderThread(newsView, newsView.handler);
				newsView.dataLoader.setMode(1);
				newsView.dataLoader.start();
				newsView.selectedCategoryButton = localButton;
		}
	}
}
