/*
 * Tap handler for the history list that toggles the tapped row's detflag and then posts total 4 to
 * historyHandler, which redraws the row in its other layout.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
  final JYUserHistoryView view;
  HistoryItemClickListener(final JYUserHistoryView view) {
      this.view = view;
  }

  public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
      // Positions beyond filteredRows are ignored. A detflag of "0" becomes "1", and any other
      // value, a missing one included, becomes "0".
      if (this.view.filteredRows.size() > position) {
          if ("0".equals(((Map) this.view.filteredRows.get(position)).get("detflag"))) {
              ((Map) this.view.filteredRows.get(position)).put("detflag", "1");
          } else {
              ((Map) this.view.filteredRows.get(position)).put("detflag", "0");
          }
          // Sent as a message, the redraw runs on the handler's thread after this click returns.
          Message message = this.view.historyHandler.obtainMessage();
          Bundle bundle = new Bundle();
          bundle.putInt("total", 4);
          message.setData(bundle);
          this.view.extraText = "";
          this.view.historyHandler.sendMessage(message);
      }
  }
}
