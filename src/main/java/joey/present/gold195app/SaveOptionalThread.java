/*
 * Worker thread that appends the KLineView's stockCode, stockName and exchangeCode to three
 * comma-joined lists in the view's SharedPreferences, keeping the lists aligned by position. If
 * the code is already listed, it writes nothing and sends code 6 to the view's handler. Otherwise
 * it commits and sends code 3.
 */
package joey.present.gold195app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

final class SaveOptionalThread extends Thread {
	
	final AddOptionalConfirmListener outer;
	SaveOptionalThread(AddOptionalConfirmListener listener) {
		super();
		this.outer = listener;
	}
	 
	public final void run() {
		SharedPreferences.Editor editor = this.outer.view.prefs.edit();
		
		// The three keys hold parallel lists: prefoptional holds codes, prefoptionalname holds
		// names and prefex holds exchange codes; a missing key reads as empty.
		String optional = this.outer.view.prefs.getString("prefoptional", "");
		String optionalNameS = this.outer.view.prefs.getString("prefoptionalname", "");
		String optionalExS = this.outer.view.prefs.getString("prefex", "");
		// An empty code list starts all three lists with the bare values, so no leading comma is
		// ever written.
		if(!"".equals(optional)){
			// The duplicate check compares codes only; the name and exchange lists are not
			// consulted.
			String[] items = optional.split(",");
			for(int i=0;i<items.length;i++){
					if(this.outer.view.stockCode.equals(items[i])){
							Message m = this.outer.view.handler.obtainMessage();
				    		Bundle b = new Bundle();
				    		b.putInt("total", 6);
				    		m.setData(b);
				    		this.outer.view.handler.sendMessage(m);
							// Returning here skips commit, so the editor's unapplied state is
							// simply dropped.
							return;
					}
			}
			// Example: with "A,B" stored and code C, the list becomes "A,B,C"; names and exchanges
			// grow the same way, so index i in every list describes one item.
			optional = optional+","+this.outer.view.stockCode;
			optionalExS = optionalExS+","+this.outer.view.exchangeCode;
			optionalNameS = optionalNameS+","+this.outer.view.stockName;
			editor.putString("prefoptional", optional);
			editor.putString("prefex", optionalExS);
			editor.putString("prefoptionalname", optionalNameS);					
		}else{
			editor.putString("prefoptional", this.outer.view.stockCode);
			editor.putString("prefoptionalname", this.outer.view.stockName);
			editor.putString("prefex", this.outer.view.exchangeCode);	
		}
		
		// commit writes synchronously, but it runs on this worker thread, so the UI thread does
		// not wait on the disk.
		editor.commit();	
		 Message m = this.outer.view.handler.obtainMessage();
		    		Bundle b = new Bundle();
		    		b.putInt("total", 3);
		    		m.setData(b);
		    		this.outer.view.handler.sendMessage(m);
			
	}
}
