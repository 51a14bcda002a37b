/*
 * Binds the rows of a JYCcmxView to list rows built from the ccmxrow layout, where each row is a
 * map of string fields. getView finds the list child at the row's position, or inflates and tags a
 * new one with a RowHolder. It then fills every text from the row's map, colours two texts by the
 * sign of ykvalue, and attaches a CcmxRowClickListener that carries the position. getCount reads
 * view.rows on each call, so a change to that list shows after notifyDataSetChanged.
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

final class CcmxAdapter extends BaseAdapter {
	final JYCcmxView view;

	CcmxAdapter(final JYCcmxView ccmxView) {
		view = ccmxView;
	}

	@Override
	public final int getCount() {
		// A null rows list shows as an empty list instead of failing.
		if (view.rows != null) {
			return view.rows.size();
		}
		return 0;
	}

	@Override
	public final Object getItem(final int position) {
		// Returns null for every position, because row data is read straight from view.rows by
		// position.
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, so an id follows its row only while the rows keep their
		// order.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// Reuse goes through the list's visible children, not convertView, which is ignored. The
		// child index is the position minus the first visible position: position 12 with first
		// visible 10 gives child 2. An index with no child makes getChildAt return null, and a new
		// row is inflated.
		View rowView = parent.getChildAt(position
				- view.listView.getFirstVisiblePosition());
		RowHolder holder;
		if (rowView == null) {
			// The holder keeps each view lookup from the first inflate and is stored as the row's
			// tag, so later binds skip findViewById.
			holder = new RowHolder(view);
			rowView = view.layoutInflater.inflate(R.layout.ccmxrow,
					null);
			holder.detailLayout = (LinearLayout) rowView
					.findViewById(R.id.row);
			holder.nameText = (TextView) rowView.findViewById(R.id.product_text);
			holder.buyOrSellText = (TextView) rowView.findViewById(R.id.side_text);
			holder.volumeText = (TextView) rowView.findViewById(R.id.quantity_text);
			holder.ccjText = (TextView) rowView.findViewById(R.id.ccj);
			holder.nowPriceText = (TextView) rowView.findViewById(R.id.now_price_text);
			holder.ykValueText = (TextView) rowView
					.findViewById(R.id.profit_loss_text3);
			holder.jcTimeText = (TextView) rowView.findViewById(R.id.datetime_text);
			holder.zsjText = (TextView) rowView.findViewById(R.id.zsj);
			holder.dhText = (TextView) rowView.findViewById(R.id.dh);
			holder.zyjText = (TextView) rowView.findViewById(R.id.zyj);
			holder.borsText = (TextView) rowView.findViewById(R.id.bors_text);
			holder.detailCcjText = (TextView) rowView.findViewById(R.id.ccj_text);
			holder.drfdText = (TextView) rowView.findViewById(R.id.drfd);
			holder.cclText = (TextView) rowView.findViewById(R.id.ccl_text);
			holder.bzjText = (TextView) rowView.findViewById(R.id.bzj);
			holder.pcjText = (TextView) rowView.findViewById(R.id.pcj_text);
			holder.jcjText = (TextView) rowView.findViewById(R.id.jcj_text);
			holder.detailButton = (Button) rowView.findViewById(R.id.r4dbutton);
			rowView.setTag(holder);
		} else {
			holder = (RowHolder) rowView.getTag();
		}
		// The detail area and button are hidden first and shown only when detflag is "1". A reused
		// row therefore never keeps the previous row's expanded state.
		holder.detailLayout.setVisibility(View.GONE);
		holder.detailButton.setVisibility(View.GONE);
		if ("1".equals(((Map) view.rows.get(position))
				.get("detflag"))) {
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.detailButton.setVisibility(View.VISIBLE);
		}
		holder.nameText.setText((String) ((Map) view.rows.get(position))
				.get("Name"));
		holder.buyOrSellText.setText((String) ((Map) view.rows.get(position))
				.get("buyorsell"));
		holder.volumeText.setText((String) ((Map) view.rows.get(position))
				.get("volume"));
		holder.ccjText.setText((String) ((Map) view.rows.get(position))
				.get("ccj"));
		holder.nowPriceText.setText((String) ((Map) view.rows.get(position))
				.get("nowprice"));
		// Both texts are reset to black and then recoloured. A ykvalue that parses below 0 turns
		// ykvalue and drfd green; 0 or above turns them red. drfd takes its colour from ykvalue's
		// sign, not from its own value.
		holder.ykValueText.setTextColor(Color.BLACK);
		holder.drfdText.setTextColor(Color.BLACK);
		if (HttpHelper.parsePrice((String) ((Map) view.rows.get(
				position)).get("ykvalue")) < 0) {
			holder.drfdText.setTextColor(Color.GREEN);
			holder.ykValueText.setTextColor(Color.GREEN);
		} else {
			holder.drfdText.setTextColor(Color.RED);
			holder.ykValueText.setTextColor(Color.RED);
		}
		holder.ykValueText.setText((String) ((Map) view.rows.get(position))
				.get("ykvalue"));
		holder.jcTimeText.setText((String) ((Map) view.rows.get(position))
				.get("jctime"));
		// A value of "0" means none is set. The text is cleared then, as a reused row may still show
		// the previous row's value.
		if (!"0".equals(((Map) view.rows.get(position))
				.get("zsj"))) {
			holder.zsjText.setText((String) ((Map) view.rows.get(position))
					.get("zsj"));
		} else {
			holder.zsjText.setText("");
		}
		// Unlike zsj and zyj, dh is shown exactly as given, including "0".
		holder.dhText.setText((String) ((Map) view.rows.get(position))
				.get("dh"));
		if (!"0"
				.equals(((Map) view.rows.get(position)).get("zyj"))) {
			holder.zyjText.setText((String) ((Map) view.rows.get(position))
					.get("zyj"));
		} else {
			holder.zyjText.setText("");
		}
		holder.borsText.setText((String) ((Map) view.rows.get(position))
				.get("bors"));
		holder.detailCcjText.setText((String) ((Map) view.rows.get(position))
				.get("ccj"));
		holder.drfdText.setText((String) ((Map) view.rows.get(position))
				.get("drfd"));
		holder.cclText.setText((String) ((Map) view.rows.get(position))
				.get("ccl"));
		holder.bzjText.setText((String) ((Map) view.rows.get(position))
				.get("bzj"));
		holder.pcjText.setText((String) ((Map) view.rows.get(position))
				.get("pcj"));
		holder.jcjText.setText((String) ((Map) view.rows.get(position))
				.get("jcj"));
		// A new listener is set on every bind, so the button always carries the current position,
		// even on a reused row.
		holder.detailButton.setOnClickListener(new CcmxRowClickListener(view,
				position));
		return rowView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
