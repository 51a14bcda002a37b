/*
 * Background thread that, once setMode has been called, copies the typed user id and password into
 * the login view. It then loads the account records for the selected account type, copies the
 * department and name fields into the view, and posts a result to the view's handler. Success
 * posts total 1 and any exception posts total 2, which the login result handler turns into the
 * next screen or an alert. Without setMode, mode stays 0 and run does nothing.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import joey.present.gold195app.trade.xml.HttpHelper;

final class LogonFileThread extends Thread {
	
	final JYLoginView loginView;
	Handler handler;
	int mode;
	
	LogonFileThread(JYLoginView view, Handler handler) {
		this.loginView = view;
        this.handler = handler;
	}

	/**
	 * Must be called before start, since setMode is the only place that sets mode to 1.
	 */
	public final void setMode() {
        this.mode = 1;
    }
	
	@Override
	public final void run() {
        try {
            if (this.mode == 1) {
                // Reads the input widgets from this thread; the values become the userId and
                // password used later when preferences are saved.
                this.loginView.userId = this.loginView.userIdInput.getText().toString();
                this.loginView.password = this.loginView.passwordInput.getText().toString();
                // Position 0 loads the depart records; any other position loads the staff records
                // and then the extra staff info.
                if (this.loginView.userTypeSpinner.getSelectedItemPosition() == 0) {
                    this.loginView.loadDepartRecords();
                    final NodeList departRecords = this.loginView.departDoc.getElementsByTagName("REC");
                    // Each REC element overwrites departId and departName, so the last record
                    // wins; with no records the earlier values stay.
                    for (int i = 0; i < departRecords.getLength(); ++i) {
                        final Element record = (Element)departRecords.item(i);
                        this.loginView.departId = HttpHelper.getElementText(record, "E_M_ID");
                        this.loginView.departName = HttpHelper.getElementText(record, "E_M_N");
                        System.out.println("实盘itemsdepart : " + this.loginView.departId);
                        System.out.println("实盘itemsdepart : " + this.loginView.departName);
                    }
                    final NodeList nameRecords = this.loginView.nameDoc.getElementsByTagName("REC");
                    // The same rule holds for the name document: userName ends as the FN text of
                    // the last REC.
                    for (int j = 0; j < nameRecords.getLength(); ++j) {
                        final Element record = (Element)nameRecords.item(j);
                        this.loginView.userName = HttpHelper.getElementText(record, "FN");
                        System.out.println("实盘itemsname : " + this.loginView.userName);
                    }
                }
                else {
                    this.loginView.loadStaffRecords();
                    final NodeList departRecords = this.loginView.departDoc.getElementsByTagName("REC");
                    for (int k = 0; k < departRecords.getLength(); ++k) {
                        final Element record = (Element)departRecords.item(k);
                        this.loginView.departId = HttpHelper.getElementText(record, "E_M_ID");
                        this.loginView.departName = HttpHelper.getElementText(record, "E_M_N");
                        System.out.println("itemsdepart : " + this.loginView.departId);
                        System.out.println("itemsdepart : " + this.loginView.departName);
                    }
                    final NodeList nameRecords = this.loginView.nameDoc.getElementsByTagName("REC");
                    for (int l = 0; l < nameRecords.getLength(); ++l) {
                        final Element record = (Element)nameRecords.item(l);
                        this.loginView.userName = HttpHelper.getElementText(record, "FN");
                        System.out.println("itemsname : " + this.loginView.userName);
                    }
                    // loadStaffInfo runs only on the staff path, after the name fields are set.
                    this.loginView.loadStaffInfo();
                }
                // A message from obtainMessage already targets that handler, so sendMessage
                // delivers it on the handler's thread.
                final Message msg = this.loginView.handler.obtainMessage();
                final Bundle data = new Bundle();
                data.putInt("total", 1);
                msg.setData(data);
                this.loginView.handler.sendMessage(msg);
            }
        }
        catch (Exception ex) {
            // The dialog is dismissed from this thread here, and the result handler dismisses it
            // again on code 2.
            this.loginView.progressDialog.dismiss();
            final Message msg = this.loginView.handler.obtainMessage();
            final Bundle data = new Bundle();
            data.putInt("total", 2);
            msg.setData(data);
            this.loginView.handler.sendMessage(msg);
        }
    }
}
