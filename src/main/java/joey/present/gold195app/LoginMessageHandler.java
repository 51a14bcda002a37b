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

	public final void handleMessage(Message paramAnonymousMessage)
	{
	int j = paramAnonymousMessage.getData().getInt("total");
	if (1 == j)
	{
		this.loginView.loadingDialog.dismiss();
		String str = paramAnonymousMessage.getData().getString("result");
		if ("0".equals(str.substring(0, 1)))
			this.loginView.showAlert("登录", "登录出错，用户名密码错误");
		else if (("1".equals(str.substring(0, 1))) || ("2".equals(str.substring(0, 1))))
		{
			SharedPreferences.Editor localEditor = loginView.prefs.edit();
			localEditor.putString("mbuserid", this.loginView.phone);
			localEditor.putString("mbusertype", str);
			localEditor.putString("mbpassword", this.loginView.password);
			if (str.length() > 2)
				localEditor.putString("mbservicephone", str.substring(2));
			localEditor.commit();
			Intent localIntent = new Intent(this.loginView, StartView.class);
			this.loginView.startActivity(localIntent);
			this.loginView.finish();
		}
		else if ("3".equals(str.substring(0, 1)))
			this.loginView.showAlert("登录", "用户失效");
	}
	if (2 == j)
	{
		this.loginView.loadingDialog.dismiss();
		this.loginView.showAlert("登录", "登录失败，无网络");
	}
	}
}
