/*
 * Worker thread that calls the detail view's loadDetail and then sends one message with an empty
 * bundle to the handler, whether the load worked or not. The receiver tells success from failure
 * only by the errorMessage field, which is set just before sending.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 后台Thread,用来获取行情详细的最新数据.
 */
final class DetailLoadThread extends Thread {

	Handler handler;
	final InforDetailView view;
	
	DetailLoadThread(InforDetailView detailView,Handler h){

		super();
		this.view=detailView;
		this.handler = h;	
	}

	public final void run() {
		
		try {
			view.loadDetail();
			Message m = handler.obtainMessage();
    		Bundle b = new Bundle();
    		m.setData(b);
    		// errorMessage is written before sendMessage so the handler reads the outcome of this
    		// run.
    		this.view.errorMessage = "";
    		handler.sendMessage(m);
		} catch (Exception e) {
			Message m = handler.obtainMessage();
    		Bundle b = new Bundle();
    		m.setData(b);
    		this.view.errorMessage = "无法取得数据！请稍后再试。";//生成详细异常信息
    		handler.sendMessage(m);
		}		
	}	
	
}
