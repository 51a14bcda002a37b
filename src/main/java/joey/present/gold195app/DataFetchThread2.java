/*
 * Loads the activity's data on a background thread and reports the outcome to the UI handler as a
 * Bundle int under "total": 1 after a mode-1 load, 4 after a mode-2 load, and 2 after any
 * exception. On failure the progress dialog is dismissed as well. The error text is stored in
 * activity.errorMessage before each message is sent, so the handler reads the matching value.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DataFetchThread2 extends Thread {
	/**
	 * Selects which branch run() takes; any value other than 1 or 2 makes run() return without
	 * loading.
	 */
	int mode;
	
	final PriceViewTTJ activity;
	
	DataFetchThread2(PriceViewTTJ activity, Handler handler) {
		super();
		this.activity = activity;
		mHandler = handler;
	}
	
	/**
	 * Only mode 1 can be set here; with mode still 0, run() sends nothing.
	 */
	public final void setLoadMode() {
		mode = 1;
	}
	
	@Override
	public final void run() {
		if(1 == mode) {
			try {
				activity.loadData(activity.selected);
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 1);
				msg.setData(b);
				activity.errorMessage = "";
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				activity.progressDialog.dismiss();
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
				activity.loadData(activity.selected);
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 4);
				msg.setData(b);
				activity.errorMessage = "";
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				activity.progressDialog.dismiss();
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
