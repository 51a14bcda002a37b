/*
 * List adapter that renders JYWtmxView.rows, a list of string maps, one order row per position.
 * getView fills a row's text fields from fixed map keys, shows the detail block and cancel button
 * only for rows flagged in detflag, colors the float-profit field by sign, and wires the cancel
 * button to a CancelOrderClickListener carrying the row's position. The row count follows rows
 * directly, so the view must call notifyDataSetChanged after replacing or changing that list.
 */
package joey.present.gold195app.trade;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joey.present.gold195app.R;
import joey.present.gold195app.trade.xml.HttpHelper;

final class WtmxAdapter extends BaseAdapter {
	final JYWtmxView view;

	WtmxAdapter(JYWtmxView view) {
		this.view = view;
	}

	@Override
	public final int getCount() {
		// A null rows list shows an empty list instead of throwing.
		return this.view.rows != null ? this.view.rows.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers must read rows through the view
		// rather than the adapter.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final android.view.View getView(final int position,
			View rawView, ViewGroup parent) {
		// A new row is inflated on every call and the recycled rawView is ignored, so no state
		// carries over between rows.
		WtmxViewHolder holder = new WtmxViewHolder(this.view);
		rawView = view.inflater.inflate(R.layout.wtmx_detail_item, null);
		holder.rowLayout = (LinearLayout) rawView.findViewById(R.id.rowData);
		holder.name = (TextView) rawView.findViewById(R.id.row0Col0);
		holder.buyOrSell = (TextView) rawView.findViewById(R.id.row0Col1);
		holder.volume = (TextView) rawView.findViewById(R.id.row0Col2);
		holder.ccj = (TextView) rawView.findViewById(R.id.row0Col3);
		holder.nowPrice = (TextView) rawView.findViewById(R.id.row0Col4);
		holder.wtzt = (TextView) rawView.findViewById(R.id.row0Col5);
		holder.wttime = (TextView) rawView.findViewById(R.id.row0Col6);
		holder.zsj = (TextView) rawView.findViewById(R.id.zsj);
		holder.dh = (TextView) rawView.findViewById(R.id.dh);
		holder.zyj = (TextView) rawView.findViewById(R.id.zyj);
		holder.bors = (TextView) rawView.findViewById(R.id.bors);
		holder.wtj = (TextView) rawView.findViewById(R.id.wtj);
		holder.drfd = (TextView) rawView.findViewById(R.id.drfd);
		holder.wtl = (TextView) rawView.findViewById(R.id.wtl);
		holder.bzj = (TextView) rawView.findViewById(R.id.bzj);
		holder.zt = (TextView) rawView.findViewById(R.id.zt);
		holder.cancelButton = (Button) rawView.findViewById(R.id.cancelButton);
		rawView.setTag(holder);
		// Visibility is reset to hidden first, then shown only when detflag equals "1"; a missing
		// or other value keeps the detail block and cancel button hidden.
		holder.rowLayout.setVisibility(View.GONE);
		holder.cancelButton.setVisibility(View.GONE);
		if ("1".equals(((Map<?, ?>) this.view.rows.get(position))
				.get("detflag"))) {
			holder.rowLayout.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.VISIBLE);
		}
		holder.name
				.setText((String) ((Map<?, ?>) this.view.rows.get(position))
						.get("Name"));
		holder.buyOrSell.setText((String) ((Map<?, ?>) this.view.rows
				.get(position)).get("buyorsell"));
		holder.volume.setText((String) ((Map<?, ?>) this.view.rows
				.get(position)).get("volume"));
		holder.ccj.setText((String) ((Map<?, ?>) this.view.rows.get(position))
				.get("ccj"));
		holder.nowPrice.setText((String) ((Map<?, ?>) this.view.rows
				.get(position)).get("nowprice"));
		// The black color is always replaced below: a ykvalue below zero gives green, and zero or
		// above gives red, for example "-1.5" is green and "0" is red.
		holder.drfd.setTextColor(Color.BLACK);
		float profit = HttpHelper
				.parsePrice((String) ((Map<?, ?>) view.rows.get(position))
						.get("ykvalue"));
		if (profit < 0.0F) {
			holder.drfd.setTextColor(Color.GREEN);
		} else {
			holder.drfd.setTextColor(Color.RED);
		}

		holder.wtzt.setText((String) ((Map<?, ?>) this.view.rows
				.get(position)).get("wtzt"));
		holder.wttime.setText((String) ((Map<?, ?>) this.view.rows
				.get(position)).get("wttime"));
		// A "0" value leaves the layout's default text, so a zero stop-loss shows nothing; a
		// missing key is not "0", so setText gets null.
		if (!"0".equals(((Map<?, ?>) view.rows.get(position)).get("zsj"))) {
			holder.zsj.setText((String) ((Map<?, ?>) this.view.rows
					.get(position)).get("zsj"));
		}
		holder.dh
				.setText((String) ((Map<?, ?>) this.view.rows.get(position))
						.get("dh"));
		// Same rule as zsj: a "0" take-profit is not displayed.
		if (!"0".equals(((Map<?, ?>) view.rows.get(position)).get("zyj"))) {
			holder.zyj.setText((String) ((Map<?, ?>) this.view.rows
					.get(position)).get("zyj"));
		}
		holder.bors
				.setText((String) ((Map<?, ?>) this.view.rows.get(position))
						.get("bors"));
		holder.wtj.setText((String) ((Map<?, ?>) this.view.rows.get(position))
				.get("wtj"));
		holder.drfd.setText((String) ((Map<?, ?>) this.view.rows
				.get(position)).get("drfd"));
		holder.wtl.setText((String) ((Map<?, ?>) this.view.rows.get(position))
				.get("wtl"));
		holder.bzj.setText((String) ((Map<?, ?>) this.view.rows.get(position))
				.get("bzj"));
		holder.zt.setText((String) ((Map<?, ?>) this.view.rows.get(position))
				.get("zt"));
		// Each row gets its own listener so the click reports this row's position.
		holder.cancelButton
				.setOnClickListener(new CancelOrderClickListener(
						this.view, position));
		return rawView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Only delegates to BaseAdapter, which tells the list to call getCount and getView again.
		super.notifyDataSetChanged();
	}
}
