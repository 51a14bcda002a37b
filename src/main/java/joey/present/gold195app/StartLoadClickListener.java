/*
 * Click listener that shows a cancelable spinner dialog on the KLineView and starts a new
 * initial-mode KLineDataLoaderThread bound to the view's handler. It leaves the period, selected
 * button and chart state as they are.
 */
package joey.present.gold195app;

import android.app.ProgressDialog;
import android.view.View;

 final class StartLoadClickListener implements android.view.View.OnClickListener {
	final KLineView view;
	StartLoadClickListener(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {
		// A fresh dialog replaces progressDialog on each click, so the loader dismisses the newest
		// one.
		this.view.progressDialog=new ProgressDialog(this.view);
		this.view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.view.progressDialog.setMessage("取得数据...");
		this.view.progressDialog.setTitle("请等待");		
		this.view.progressDialog.setCancelable(true);
		this.view.progressDialog.show();			
		// Each click replaces loadThread with a new thread; an earlier thread still running is not
		// stopped here.
		this.view.loadThread = new KLineDataLoaderThread(this.view,this.view.handler);
		this.view.loadThread.setInitialMode();
		this.view.loadThread.start();
	}
}
