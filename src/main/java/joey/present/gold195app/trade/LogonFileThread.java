package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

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

	public final void setMode() {
        this.mode = 1;
    }
	
	@Override
	public final void run() {
        final int n = this.mode;
        try {
            if (1 == n) {
                final InputStreamReader inputStreamReader = new InputStreamReader(this.loginView.getResources().getAssets().open("logon.xml"));
                final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String s = "";
                while (true) {
                    final String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    s = String.valueOf(s) + line;
                }
                inputStreamReader.close();
                this.loginView.userId = this.loginView.userIdInput.getText().toString();
                this.loginView.password = this.loginView.passwordInput.getText().toString();
                s.replace("uuid", UUID.randomUUID().toString()).replace("para_userid", this.loginView.userId).replace("para_password", this.loginView.password);
                if (this.loginView.userTypeSpinner.getSelectedItemPosition() == 0) {
                    this.loginView.loadDepartRecords();
                    final NodeList elementsByTagName = this.loginView.departDoc.getElementsByTagName("REC");
                    for (int i = 0; i < elementsByTagName.getLength(); ++i) {
                        final Element element = (Element)elementsByTagName.item(i);
                        final JYLoginView loginView = this.loginView;
                        loginView.departId = HttpHelper.getElementText(element, "E_M_ID");
                        final JYLoginView loginView2 = this.loginView;
                        loginView2.departName = HttpHelper.getElementText(element, "E_M_N");
                        System.out.println("实盘itemsdepart : " + this.loginView.departId);
                        System.out.println("实盘itemsdepart : " + this.loginView.departName);
                    }
                    final NodeList elementsByTagName2 = this.loginView.nameDoc.getElementsByTagName("REC");
                    for (int j = 0; j < elementsByTagName2.getLength(); ++j) {
                        final Element element2 = (Element)elementsByTagName2.item(j);
                        final JYLoginView loginView3 = this.loginView;
                        loginView3.userName = HttpHelper.getElementText(element2, "FN");
                        System.out.println("实盘itemsname : " + this.loginView.userName);
                    }
                }
                else {
                    this.loginView.loadStaffRecords();
                    final NodeList elementsByTagName3 = this.loginView.departDoc.getElementsByTagName("REC");
                    for (int k = 0; k < elementsByTagName3.getLength(); ++k) {
                        final Element element3 = (Element)elementsByTagName3.item(k);
                        final JYLoginView loginView4 = this.loginView;
                        loginView4.departId = HttpHelper.getElementText(element3, "E_M_ID");
                        final JYLoginView loginView5 = this.loginView;
                        loginView5.departName = HttpHelper.getElementText(element3, "E_M_N");
                        System.out.println("itemsdepart : " + this.loginView.departId);
                        System.out.println("itemsdepart : " + this.loginView.departName);
                    }
                    final NodeList elementsByTagName4 = this.loginView.nameDoc.getElementsByTagName("REC");
                    for (int l = 0; l < elementsByTagName4.getLength(); ++l) {
                        final Element element4 = (Element)elementsByTagName4.item(l);
                        final JYLoginView loginView6 = this.loginView;
                        loginView6.userName = HttpHelper.getElementText(element4, "FN");
                        System.out.println("itemsname : " + this.loginView.userName);
                    }
                    this.loginView.loadStaffInfo();
                }
                final Message obtainMessage = this.loginView.handler.obtainMessage();
                final Bundle data = new Bundle();
                data.putInt("total", 1);
                obtainMessage.setData(data);
                this.loginView.handler.sendMessage(obtainMessage);
            }
        }
        catch (Exception ex) {
            this.loginView.progressDialog.dismiss();
            final Message obtainMessage2 = this.loginView.handler.obtainMessage();
            final Bundle data2 = new Bundle();
            data2.putInt("total", 2);
            obtainMessage2.setData(data2);
            this.loginView.handler.sendMessage(obtainMessage2);
        }
    }
}
