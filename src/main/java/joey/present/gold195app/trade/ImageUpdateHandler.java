/*
 * Main-thread handler that, on message code 0, decodes the login view's stored image source and
 * shows it in the view's image view.
 */
package joey.present.gold195app.trade;

import android.os.Handler;
import android.os.Message;

final class ImageUpdateHandler extends Handler {
	
	final JYLoginView view;
	
	ImageUpdateHandler(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Any other code skips the image update and goes only to the base handler.
		switch (msg.what) {
		case 0:
			this.view.imageView.setImageBitmap(JYLoginView.decodeImage(this.view.imageSource));
			break;
		}
		super.handleMessage(msg);
	}
}
