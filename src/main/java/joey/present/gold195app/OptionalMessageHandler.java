/*
 * Runs on the handler's thread and turns "total" result codes from the background threads into
 * actions on the options screen. Code 1 shows quotes. Code 3 and code 5 show different fixed
 * notices. Code 4 shows quotes plus a notice, but only while the screen is running. Code 2 and any
 * other code fall through without action.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OptionalMessageHandler extends Handler {
	final OptionalView optionalView;

	OptionalMessageHandler(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void handleMessage(Message message) {
		int code = message.getData().getInt("total");
		if (code == 1)
			optionalView.showQuotes();
		if (code == 3)
			Toast.makeText(optionalView.getApplicationContext(), "\u60A8\u8FD8\u6CA1\u6709\u6DFB\u52A0\u8FC7\u81EA\u9009\u884C\u60C5", 2000).show();
		// Checking running drops refresh results that arrive after the screen has stopped.
		if (code == 4 && optionalView.running) {
			optionalView.showQuotes();
			Toast.makeText(optionalView.getApplicationContext(), "\u6570\u636E\u5DF2\u66F4\u65B0!", 1000).show();
		}
		if (code == 5)
			Toast.makeText(optionalView.getApplicationContext(), "\u60A8\u8FD8\u6CA1\u6709\u6DFB\u52A0\u8FC7\u81EA\u9009\u884C\u60C5\uFF0C\u8BF7\u5230\u884C\u60C5\u8BE6\u7EC6\u753B\u9762\u4E2D\u70B9\u51FB\u3010+\u81EA\u9009\u3011\u6DFB\u52A0\u81EA\u9009\u884C\u60C5\u6570\u636E", 7000).show();
	}

}
