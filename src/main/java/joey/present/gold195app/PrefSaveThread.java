/*
 * Adds the owning view's current product to a saved watch list. The list is kept in preferences as
 * three comma-joined strings (codes, names, exchanges), appended in the same order. Everything is
 * reached through owner.owner, so that view's prefs, code, productName, exchange and handler must
 * be set before start. The handler gets total 6 when the code is already saved and nothing is
 * written, or total 3 after the commit.
 */
package joey.present.gold195app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

final class PrefSaveThread extends Thread
{
	final FenbiDialogListener owner;
	
	PrefSaveThread(FenbiDialogListener owner) {
		this.owner = owner;
	}
	
	
	public final void run() {
		
		SharedPreferences.Editor editor = owner.owner.prefs.edit();
		
		String newids = owner.owner.prefs.getString("prefoptional", "");
		String newnames = owner.owner.prefs.getString("prefoptionalname", "");
		String newexs = owner.owner.prefs.getString("prefex", "");
		
		if ("".equals(newids)) {
			editor.putString("prefoptional", owner.owner.code);
			editor.putString("prefoptionalname", owner.owner.productName);
			editor.putString("prefex", owner.owner.exchange);
		}
		else {
			// Compares whole comma-separated entries: with "AU,AG" saved, "AG" counts as present
			// and "AG1" does not.
			int checkresult = java.util.Arrays.asList(newids.split(",")).contains(owner.owner.code) ? 0 : -1;
			if (checkresult >= 0) {
				
				Message message = owner.owner.handler.obtainMessage();
				Bundle b = new Bundle();
	            b.putInt("total", 6);
	            message.setData(b);
				owner.owner.handler.sendMessage(message);
				
				return;
			}
			
			newids = newids + "," + owner.owner.code;
			newexs = newexs + "," + owner.owner.exchange;
			newnames = newnames + "," + owner.owner.productName;
			editor.putString("prefoptional", newids);
			editor.putString("prefex", newexs);
			editor.putString("prefoptionalname", newnames);
		}
		editor.commit();
		
		Message message = owner.owner.handler.obtainMessage();
		Bundle b = new Bundle();
        b.putInt("total", 3);
        message.setData(b);
		owner.owner.handler.sendMessage(message);
	}
	
	
}
