/*
 * Handles login results posted with a "total" code, closing the loading dialog first in both
 * cases. Code 1 carries the server reply under "result", and the reply's first character decides
 * the outcome. "0" and "3" show alerts. "1" or "2" save the phone, password and full reply to
 * preferences, then open the start screen and finish the login screen. Code 2 reports that the
 * network request failed.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class LoginMessageHandler extends Handler
{
	final LoginView loginView;
	LoginMessageHandler(LoginView view)
	{
		 this.loginView = view;
	}

	public final void handleMessage(Message msg)
	{
	int total = msg.getData().getInt("total");
	if (1 == total)
	{
		this.loginView.loadingDialog.dismiss();
		String result = msg.getData().getString("result");
		if ("0".equals(result.substring(0, 1)))
			this.loginView.showAlert("登录", "登录出错，用户名密码错误");
		else if (("1".equals(result.substring(0, 1))) || ("2".equals(result.substring(0, 1))))
		{
			SharedPreferences.Editor editor = loginView.prefs.edit();
			editor.putString("mbuserid", this.loginView.phone);
			editor.putString("mbusertype", result);
			editor.putString("mbpassword", this.loginView.password);
			// Text after the first two characters becomes the service phone; for example, reply
			// "1x800" stores "800", while a two-character reply stores nothing.
			if (result.length() > 2)
				editor.putString("mbservicephone", result.substring(2));
			// Committed before the next screen starts, so the start screen can read the saved
			// values.
			editor.commit();
			Intent intent = new Intent(this.loginView, StartView.class);
			this.loginView.startActivity(intent);
			this.loginView.finish();
		}
		else if ("3".equals(result.substring(0, 1)))
			this.loginView.showAlert("登录", "用户失效");
	}
	if (2 == total)
	{
		this.loginView.loadingDialog.dismiss();
		this.loginView.showAlert("登录", "登录失败，无网络");
	}
	}
}
