/*
 * Toggles the detail state of a tapped row in the entrust list. Its "detflag" flips between "0"
 * and "1", and selectedPosition holds the row just expanded, or -1 after a collapse. The list
 * scrolls to the row and code 4 is posted so the handler redraws it.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class WtmxItemClickListener implements OnItemClickListener {
	
	final JYWtmxView view;
	
	WtmxItemClickListener(JYWtmxView v) {
		view = v;
	}

	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
		// A tap past the end of orders is ignored.
		if (view.orders.size() > pos) {	
			if ("0".equals(view.rows.get(pos).get("detflag"))) { 
				view.rows.get(pos).put("detflag", "1");
				view.selectedPosition = pos;
			} else {
				view.rows.get(pos).put("detflag", "0");
				view.selectedPosition = -1;
			}
			view.listView.setSelection(pos);
			Message msg = view.handler.obtainMessage();
            Bundle data = new Bundle();
            data.putInt("total", 4);
            msg.setData(data);	            
            view.extraText = "";
            view.handler.sendMessage(msg);	
		}
	}
}
