/*
 * Toggles the detail state of a tapped row in the holdings list and asks the view's handler to
 * redraw the list. The row's "detflag" entry flips between "0" and "1", and detailIndex holds the
 * row just expanded, or -1 after a collapse.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class CcmxItemClickListener implements OnItemClickListener {
	
	final JYCcmxView view;
	
	CcmxItemClickListener(JYCcmxView v) {
		view = v;
	}

	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
		// A tap past the end of positions is ignored, so a row without loaded data never toggles.
		if (view.positions.size() > pos) {
			if ("0".equals(view.rows.get(pos).get("detflag"))) { 
				view.rows.get(pos).put("detflag", "1");
				view.detailIndex = pos;
			} else {
				view.rows.get(pos).put("detflag", "0");
				view.detailIndex = -1;
			}
			view.listView.setSelection(pos);
			Message msg = view.handler.obtainMessage();
            Bundle data = new Bundle();
            // Code 4 is the value that CcmxMessageHandler answers by calling notifyDataSetChanged
            // on the list adapter.
            data.putInt("total", 4);
            msg.setData(data);	            
            view.statusText = "";
            view.handler.sendMessage(msg);	
		}
	}        
}
