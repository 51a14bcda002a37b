/*
 * Holds the label view of one selection row, so the adapter looks it up only once per inflated
 * row.
 */
package joey.present.gold195app;

import android.widget.TextView;

final class SelectViewHolder 
{
	public TextView label;
	final SelectView selectView;
	
	private SelectViewHolder(SelectView selectView)
	{
		this.selectView = selectView;
	}
	
	SelectViewHolder(SelectView selectView, byte marker)
	{
		this(selectView);
	}
}
