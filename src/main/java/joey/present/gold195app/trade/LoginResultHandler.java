package joey.present.gold195app.trade;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LoginResultHandler extends Handler {
	
	final JYLoginView view;
	
	LoginResultHandler(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        final int total = msg.getData().getInt("total");
        if (total == 1) {
            this.view.progressDialog.dismiss();
            final String substring = this.view.userId.substring(0, Math.min(3, this.view.userId.length()));
            if (!"195".equals(this.view.departId) && !"232".equals(this.view.departId)) {
                this.view.showAlert("登录", "登录失败，请用银大账号登录！");
            }
            else if (!"".equals(this.view.userName) && !"".equals(this.view.session)) {
	            String s = "";
	            String s2 = "";
	            String s3 = "";
	            String s4 = "";
                if (this.view.remember) {
                    final Editor edit = this.view.prefs.edit();
                    final String string = this.view.prefs.getString("userid", "");
                    if (string != null && !java.util.Arrays.asList(string.split(",")).contains(this.view.userId)) {
                        s = this.view.prefs.getString("usertype", "");
                        s2 = this.view.prefs.getString("username", "");
                        s3 = this.view.prefs.getString("departid", "");
                        s4 = this.view.prefs.getString("depart", "");
                        if ("".equals(string)) {
                            edit.putString("userid", this.view.userId);
                            edit.putString("usertype", String.valueOf(this.view.userTypeSpinner.getSelectedItemPosition()));
                            edit.putString("username", this.view.userName);
                            edit.putString("departid", this.view.departId);
                            edit.putString("depart", this.view.departName);
                        }
                        else {
                            edit.putString("userid", String.valueOf(string) + "," + this.view.userId);
                            edit.putString("usertype", String.valueOf(s) + "," + String.valueOf(this.view.userTypeSpinner.getSelectedItemPosition()));
                            edit.putString("username", String.valueOf(s2) + "," + this.view.userName);
                            edit.putString("departid", String.valueOf(s3) + "," + this.view.departId);
                            edit.putString("depart", String.valueOf(s4) + "," + this.view.departName);
                        }
                    }
                    if (this.view.rememberChecked) {
                        edit.putString(this.view.userId, this.view.password);
                    }
                    else {
                        edit.putString(this.view.userId, "");
                    }
                    edit.commit();
                }
                else {
                    final Editor edit2 = this.view.prefs.edit();
                    final String string2 = this.view.prefs.getString("userid", "");
                    if (string2 != null) {
                        final String[] split = string2.split(",");
                        int n = -1;
                        for (int i = 0; i < split.length; ++i) {
                            if (split[i].equals(this.view.userId)) {
                                n = i;
                            }
                        }
                        if (n >= 0) {
                            final String[] split2 = this.view.prefs.getString("username", "").split(",");
                            split2[n] = this.view.userName;
                            String string3 = "";
                            for (int j = 0; j < split2.length; ++j) {
                                if (j == 0) {
                                    string3 = String.valueOf(string3) + split2[j];
                                }
                                else {
                                    string3 = String.valueOf(string3) + "," + split2[j];
                                }
                            }
                            edit2.putString("username", string3);
                        }
                    }
                    if (this.view.rememberChecked) {
                        edit2.putString(this.view.userId, this.view.password);
                    }
                    else {
                        edit2.putString(this.view.userId, "");
                    }
                    edit2.commit();
                }
                final Intent intent = new Intent(this.view, JYMainTab.class);
                final Bundle extras = new Bundle();
                extras.putString("session", this.view.session);
                extras.putString("userid", this.view.userId);
                extras.putString("departid", this.view.departId);
                extras.putString("selected", "0");
                extras.putInt("real", this.view.userTypeSpinner.getSelectedItemPosition());
                intent.putExtras(extras);
                this.view.startActivity(intent);
                this.view.finish();
            }
            else {
                this.view.progressDialog.dismiss();
                this.view.showAlert("登录", "登录失败，请重新登录");
            }
        }
        if (total == 2) {
            this.view.progressDialog.dismiss();
            this.view.showAlert("登录", "登录异常，请重新登录");
        }
    }
}
