/*
 * Runs on the main thread after a login attempt and turns the result code into UI: code 1 means
 * the account data loaded, and code 2 means an exception occurred. On code 1 it checks the
 * department, saves or updates the remembered accounts in shared preferences, and then opens the
 * main tab screen with the session details. The keys userid, usertype, username, departid and
 * depart hold parallel comma-separated lists, so entry i of each describes the same account.
 */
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
        // getInt returns 0 when the key is missing, so a message without total matches neither
        // branch and changes nothing.
        final int total = msg.getData().getInt("total");
        if (total == 1) {
            this.view.progressDialog.dismiss();
            // Only the two listed department ids may go on; any other id shows a failure alert and
            // stays on the login screen.
            if (!"195".equals(this.view.departId) && !"232".equals(this.view.departId)) {
                this.view.showAlert("登录", "登录失败，请用银大账号登录！");
            }
            else if (!"".equals(this.view.userName) && !"".equals(this.view.session)) {
	            String userTypes = "";
	            String userNames = "";
	            String departIds = "";
	            String departNames = "";
                // With remember set, a new account is appended to the saved lists; otherwise only
                // the stored name of an already saved account is refreshed.
                if (this.view.remember) {
                    final Editor edit = this.view.prefs.edit();
                    final String userIds = this.view.prefs.getString("userid", "");
                    // Splitting an empty string gives one empty element, so an empty list never
                    // holds a non-empty id and reaches the first-account branch below.
                    if (userIds != null && !java.util.Arrays.asList(userIds.split(",")).contains(this.view.userId)) {
                        userTypes = this.view.prefs.getString("usertype", "");
                        userNames = this.view.prefs.getString("username", "");
                        departIds = this.view.prefs.getString("departid", "");
                        departNames = this.view.prefs.getString("depart", "");
                        // The first account is written without a leading comma and later ones
                        // after one, e.g. "a1" then "a1,b2".
                        if ("".equals(userIds)) {
                            edit.putString("userid", this.view.userId);
                            edit.putString("usertype", String.valueOf(this.view.userTypeSpinner.getSelectedItemPosition()));
                            edit.putString("username", this.view.userName);
                            edit.putString("departid", this.view.departId);
                            edit.putString("depart", this.view.departName);
                        }
                        else {
                            edit.putString("userid", userIds + "," + this.view.userId);
                            edit.putString("usertype", userTypes + "," + String.valueOf(this.view.userTypeSpinner.getSelectedItemPosition()));
                            edit.putString("username", userNames + "," + this.view.userName);
                            edit.putString("departid", departIds + "," + this.view.departId);
                            edit.putString("depart", departNames + "," + this.view.departName);
                        }
                    }
                    // The password is stored under the user id itself as key; when the box is off
                    // an empty string is written, which replaces any earlier password.
                    if (this.view.rememberChecked) {
                        edit.putString(this.view.userId, this.view.password);
                    }
                    else {
                        edit.putString(this.view.userId, "");
                    }
                    // commit writes the edits synchronously, so they are stored before this
                    // activity finishes below.
                    edit.commit();
                }
                else {
                    final Editor edit = this.view.prefs.edit();
                    final String userIds = this.view.prefs.getString("userid", "");
                    if (userIds != null) {
                        final String[] ids = userIds.split(",");
                        int index = -1;
                        // The loop keeps the last match, so with duplicate ids the later entry is
                        // updated.
                        for (int i = 0; i < ids.length; ++i) {
                            if (ids[i].equals(this.view.userId)) {
                                index = i;
                            }
                        }
                        if (index >= 0) {
                            // Indexing names by the id position requires the name list to have at
                            // least as many entries as the id list; otherwise this throws
                            // ArrayIndexOutOfBoundsException.
                            final String[] names = this.view.prefs.getString("username", "").split(",");
                            names[index] = this.view.userName;
                            String joinedNames = "";
                            // Rejoins the names with commas and no leading comma, so ["x","y"]
                            // becomes "x,y".
                            for (int j = 0; j < names.length; ++j) {
                                if (j == 0) {
                                    joinedNames = joinedNames + names[j];
                                }
                                else {
                                    joinedNames = joinedNames + "," + names[j];
                                }
                            }
                            edit.putString("username", joinedNames);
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
                // real carries the spinner position (0 or 1); finish then removes the login screen
                // from the back stack.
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
        // The logon thread sends code 2 from its exception handler.
        if (total == 2) {
            this.view.progressDialog.dismiss();
            this.view.showAlert("登录", "登录异常，请重新登录");
        }
    }
}
