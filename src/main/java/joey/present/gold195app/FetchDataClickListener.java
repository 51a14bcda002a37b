/*
 * Starts a data fetch on click. It shows a cancelable spinner dialog ("fetching data", "please
 * wait") and stores it on the view, then creates a TimeDataLoadThread with the view's handler,
 * stores it as view.quoteLoader, calls requestLoad and starts it.
 */
package joey.present.gold195app;

import android.app.ProgressDialog;
import android.view.View;

final class FetchDataClickListener implements View.OnClickListener {
	final TimeDataView view;

	FetchDataClickListener(final TimeDataView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		view.progressDialog = new ProgressDialog(view);
        view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        view.progressDialog.setMessage("取得数据...");
        view.progressDialog.setTitle("请等待");
        view.progressDialog.setCancelable(true);
		view.progressDialog.show();
		view.quoteLoader = new TimeDataLoadThread(view, view.handler);
		view.quoteLoader.requestLoad();
		view.quoteLoader.start();
	}

}
