/*
 * Worker thread that loads a FenbiView's data with the view's requestParam and reports back to the
 * view's handler through a "total" code in the message bundle. setInitialMode must be called
 * before start to pick mode 1. Because mode starts at 0, run does nothing unless mode is 1 or 2.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/*
 * 后台Thread,用来获取最新数据.
 */ 
final class FenbiLoadThread extends Thread {

	Handler handler;	
	/**
	 * Selects the branch in run: 1 for the initial load, 2 for a refresh; any other value makes
	 * run return at once.
	 */
	int mode;
	final FenbiView view;
	
	FenbiLoadThread(FenbiView fv,Handler h){

		super();
		this.view=fv;
		this.handler = h;
	}

	public final void setInitialMode(){
		mode = 1;
	}
	
	public final void run() {
		// On success, mode 1 sends code 1 and leaves progressDialog open. On failure it dismisses
		// the dialog here and sends code 2.
		if(1==mode){
			try {
				view.loadData(view.requestParam);	
				Message m = handler.obtainMessage();
	    		Bundle b = new Bundle();
	    		b.putInt("total", 1);//执行成功, 通知画面刷新	    		
	    		m.setData(b);
	    		// errorMessage is cleared before sending so the handler sees this run's outcome,
	    		// not a leftover message.
	    		this.view.errorMessage = "";
	    		handler.sendMessage(m);
			} catch (Exception e) {
				// Dismiss is called from this worker thread, not from the handler's thread.
				this.view.progressDialog.dismiss();
				Message m = handler.obtainMessage();
	    		Bundle b = new Bundle();
	    		b.putInt("total", 2);//取得数据时出现异常: 通知画面出错信息显示
	    		m.setData(b);
	    		this.view.errorMessage = "无法取得数据！请稍后再试。";//生成详细异常信息
	    		handler.sendMessage(m);
			}			
		}else if(2==mode){
			try{
				view.loadData(view.requestParam);				
				
					Message m = handler.obtainMessage();
		    		Bundle b = new Bundle();
		    		b.putInt("total", 4);//执行成功, 通知画面刷新	    		
		    		m.setData(b);
		    		
		    		this.view.errorMessage = "";	
		    		this.view.progressDialog.dismiss();
					handler.sendMessage(m);
				
			}catch(Exception e){
				this.view.progressDialog.dismiss();
				Message m = handler.obtainMessage();
	    		Bundle b = new Bundle();
	    		b.putInt("total", 2);//取得数据时出现异常: 通知画面出错信息显示
	    		m.setData(b);
	    		this.view.errorMessage = "无法取得数据！请稍后再试。";//生成详细异常信息
	    		handler.sendMessage(m);
			}			
		}										 		
	}	
	
}
