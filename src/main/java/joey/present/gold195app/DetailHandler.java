/*
 * Handler that closes the progress dialog, then either fills the title, time-and-source and
 * content views or shows an alert.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler {

	final InforDetailView view;
	DetailHandler(InforDetailView view) {
		super();
		this.view = view;
	}
	
	public final void handleMessage(Message msg) {		
		view.progressDialog.dismiss();
		// DetailLoadThread sets errorMessage just before it sends the message, so any non-empty
		// text here means the load failed.
		if("".equals(view.errorMessage)){
			view.titleView.setText(view.title);
			view.infoView.setText(view.time+"   "+view.source);
			view.contentView.setText(view.content);
		}else{
			view.showAlert("异常", view.errorMessage);
		}		
	}
}
