/*
 * List adapter for JYUserHistoryView that draws one row for each map in the view's filteredRows
 * list. Each row is inflated fresh, and its layout is chosen by the row's detflag value. Its text
 * fields are filled from the keys Name, buyorsell, volume, cjprice, ykvalue, hstime, dh and sxf.
 * HistoryItemClickListener flips detflag and then HistoryHandler calls notifyDataSetChanged, so a
 * tapped row is redrawn in the other layout.
 */
package joey.present.gold195app.trade;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joey.present.gold195app.R;

final class HistoryAdapter extends BaseAdapter {
  final JYUserHistoryView view;
  HistoryAdapter(final JYUserHistoryView view) {
      this.view = view;
  }

  /**
   * A null filteredRows counts as zero rows, so the list shows nothing instead of throwing.
   */
  public final int getCount() {
      return (this.view.filteredRows != null) ? this.view.filteredRows.size() : 0;
  }

  /**
   * Rows are read straight from filteredRows by position, so no item object or id is exposed.
   */
  public final Object getItem(int position) {
      return null;
  }

  public final long getItemId(int position) {
      return 0L;
  }

  /**
   * Builds a new row view and holder on every call and never reuses convertView. Reusing it would
   * require checking that it came from the same one of the two layouts.
   */
  public final View getView(int position, View convertView, ViewGroup parent) {
      // A detflag of exactly "1" selects user_history_item2. Any other value, a missing key
      // included, falls through to user_history_item1.
      if ("1".equals(((Map) this.view.filteredRows.get(position)).get("detflag"))) {
          HistoryViewHolder viewHolder = new HistoryViewHolder(this.view);
          // Inflating with a null parent means the root's layout parameters are not resolved
          // against the ListView.
          convertView = this.view.inflater.inflate(R.layout.user_history_item2, null);
          viewHolder.detailLayout = ((LinearLayout) convertView.findViewById(R.id.ll3));
          viewHolder.nameText = ((TextView) convertView.findViewById(R.id.s7));
          viewHolder.sideText = ((TextView) convertView.findViewById(R.id.s3));
          viewHolder.volumeText = ((TextView) convertView.findViewById(R.id.s4));
          viewHolder.priceText = ((TextView) convertView.findViewById(R.id.s5));
          viewHolder.profitText = ((TextView) convertView.findViewById(R.id.sykvalue));
          viewHolder.timeText = ((TextView) convertView.findViewById(R.id.shstime));
          viewHolder.ticketText = ((TextView) convertView.findViewById(R.id.sdh));
          viewHolder.feeText = ((TextView) convertView.findViewById(R.id.ssxf));
          convertView.setTag(viewHolder);
          // Each value is cast to String, so an entry of any other type throws ClassCastException.
          // A missing key gives null, which setText shows as empty text.
          viewHolder.nameText.setText((String) ((Map) this.view.filteredRows.get(position)).get("Name"));
          viewHolder.sideText.setText((String) ((Map) this.view.filteredRows.get(position)).get("buyorsell"));
          viewHolder.volumeText.setText((String) ((Map) this.view.filteredRows.get(position)).get("volume"));
          viewHolder.priceText.setText((String) ((Map) this.view.filteredRows.get(position)).get("cjprice"));
          viewHolder.profitText.setTextColor(Color.BLACK);
          // The profit text ends up green whatever the ykvalue string holds.
          viewHolder.profitText.setTextColor(Color.GREEN);
          viewHolder.profitText.setText((String) ((Map) this.view.filteredRows.get(position)).get("ykvalue"));
          viewHolder.timeText.setText((String) ((Map) this.view.filteredRows.get(position)).get("hstime"));
          viewHolder.ticketText.setText((String) ((Map) this.view.filteredRows.get(position)).get("dh"));
          viewHolder.feeText.setText((String) ((Map) this.view.filteredRows.get(position)).get("sxf"));
        }
        else {
            // Rows whose detflag is not "1" use the item1 layout.
            HistoryViewHolder viewHolder = new HistoryViewHolder(this.view);
            convertView = this.view.inflater.inflate(R.layout.user_history_item1, null);
            viewHolder.detailLayout = ((LinearLayout) convertView.findViewById(R.id.ll3));
            viewHolder.nameText = ((TextView) convertView.findViewById(R.id.s7));
            viewHolder.sideText = ((TextView) convertView.findViewById(R.id.s3));
            viewHolder.volumeText = ((TextView) convertView.findViewById(R.id.s4));
            viewHolder.priceText = ((TextView) convertView.findViewById(R.id.s5));
            viewHolder.profitText = ((TextView) convertView.findViewById(R.id.sykvalue));
            viewHolder.timeText = ((TextView) convertView.findViewById(R.id.shstime));
            viewHolder.ticketText = ((TextView) convertView.findViewById(R.id.sdh));
            viewHolder.feeText = ((TextView) convertView.findViewById(R.id.ssxf));
            convertView.setTag(viewHolder);
            // The ll3 detail section is hidden in this layout.
            viewHolder.detailLayout.setVisibility(View.GONE);
            if ("1".equals(((Map) this.view.filteredRows.get(position)).get("detflag"))) {
                viewHolder.detailLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.nameText.setText((String) ((Map) this.view.filteredRows.get(position)).get("Name"));
            viewHolder.sideText.setText((String) ((Map) this.view.filteredRows.get(position)).get("buyorsell"));
            viewHolder.volumeText.setText((String) ((Map) this.view.filteredRows.get(position)).get("volume"));
            viewHolder.priceText.setText((String) ((Map) this.view.filteredRows.get(position)).get("cjprice"));
            viewHolder.profitText.setTextColor(Color.BLACK);
            viewHolder.profitText.setTextColor(Color.GREEN);
            viewHolder.profitText.setText((String) ((Map) this.view.filteredRows.get(position)).get("ykvalue"));
            viewHolder.timeText.setText((String) ((Map) this.view.filteredRows.get(position)).get("hstime"));
            viewHolder.ticketText.setText((String) ((Map) this.view.filteredRows.get(position)).get("dh"));
            viewHolder.feeText.setText((String) ((Map) this.view.filteredRows.get(position)).get("sxf"));
        }
        // The view returned is always the one inflated during this call.
        return convertView;
    }

    /**
     * Passes straight to the base method. HistoryHandler calls it on total 4 to redraw the list
     * after a row's detflag changes.
     */
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
