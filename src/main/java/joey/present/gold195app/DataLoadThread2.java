/*
 * Fetches quotes for activity.symbol through PriceViewGG.loadQuotes on a background thread and
 * posts the result to the given handler under "total": 1 for a mode-1 load, 4 for a mode-2 load,
 * and 2 after any exception. On failure the loading dialog is dismissed and a retry message is
 * stored in activity.errorMessage before sending.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DataLoadThread2 extends Thread {
	/**
	 * Read once at the start of run(); set it before start(), since changing it later has no
	 * effect on a run already past the check.
	 */
	int mode;
	
	final PriceViewGG activity;
	
	DataLoadThread2(PriceViewGG activity, Handler handler) {
		super();
		this.activity = activity;
		mHandler = handler;
	}
	
	/**
	 * Only mode 1 can be set here; with mode still 0, run() does nothing.
	 */
	public final void setLoadMode() {
		mode = 1;
	}
	
	@Override
	public final void run() {
		if(1 == mode) {
			try {
				PriceViewGG.loadQuotes(activity, activity.symbol);
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 1);
				msg.setData(b);
				activity.errorMessage = "";
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				activity.loadingDialog.dismiss();
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				msg.setData(b);
				activity.errorMessage = "无法取得数据！请稍后再试。";
				mHandler.sendMessage(msg);
        	}
		}
		else if(2 == mode) {
			try {
				PriceViewGG.loadQuotes(activity, activity.symbol);
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 4);
				msg.setData(b);
				activity.errorMessage = "";
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				activity.loadingDialog.dismiss();
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				msg.setData(b);
				activity.errorMessage = "无法取得数据！请稍后再试。";
				mHandler.sendMessage(msg);				
			}
		}
	}
	
	Handler mHandler;
}
