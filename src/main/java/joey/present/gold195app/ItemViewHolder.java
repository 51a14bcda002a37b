/*
 * Holds the three text views of one order-book row so TimeDataListAdapter can refill a recycled
 * row; the byte constructor argument is ignored.
 */
package joey.present.gold195app;

import android.widget.TextView;

final class ItemViewHolder
{

	private ItemViewHolder(TimeDataView timedataview)
	{
		super();
		owner = timedataview;
	}

	ItemViewHolder(TimeDataView timedataview, byte byte0)
	{
		this(timedataview);
	}

	public TextView changeView;
	public TextView nameView;
	public TextView priceView;
	final TimeDataView owner;
}
