/*
 * List adapter that shows the selection screen's itemMaps as rows styled as one rounded group. The
 * row count is the size of itemMaps, or 0 when it is null. Each row is inflated once and then
 * reused. A row's background is chosen by its position, and its label shows the map's "text" value
 * through a holder cached in the row's tag. getItem and getItemId return null and 0, so item data
 * must be read from itemMaps directly.
 */
package joey.present.gold195app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class SelectViewAdapter extends BaseAdapter
{
	final SelectView selectView;
	
	private SelectViewAdapter(SelectView selectView)
	{
		this.selectView = selectView;
	}
	
	SelectViewAdapter(SelectView selectView, byte marker)
	{
		this(selectView);
	}
	
    @Override
    public int getCount() 
    {
         return selectView.itemMaps != null ? selectView.itemMaps.size() : 0;
    }

    @Override
    public Object getItem(int position) 
    {
         return null;
    }

    @Override
    public long getItemId(int position) 
    {
         return 0;
    }
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	SelectViewHolder holder;	
    	if(convertView == null)
    	{
    		// Inflating with a null parent gives a new row whenever the list offers none to reuse.
    		convertView = selectView.inflater.inflate(R.layout.select_row,null);
    	}
    		// rounded background depending on the row's place in the group
    		if(position == 0 && selectView.itemMaps.size() == 1)
    		{
    			// For 3 items, rows 0, 1 and 2 get top, middle and bottom. A lone item gets the
    			// single shape, which is tested first because it is also position 0.
    			View view = convertView.findViewById(R.id.label);
    			view.setBackgroundResource(R.drawable.select_single);
    		}
    		else if(position == 0)
    		{
	    		View view = convertView.findViewById(R.id.label);
	    		view.setBackgroundResource(R.drawable.select_top);   			
    		}
    		else if(position == selectView.itemMaps.size()-1)
    		{
    			View view = convertView.findViewById(R.id.label);
    			view.setBackgroundResource(R.drawable.select_bottom);
    		}
    		else
    		{
    			View view = convertView.findViewById(R.id.label);
    			view.setBackgroundResource(R.drawable.select_middle);
    		}
		// The background is set on every call, before the holder check, because a reused row may
		// have shown another position.
		holder = (SelectViewHolder)convertView.getTag();
		if(holder == null)
		{
			holder = new SelectViewHolder(selectView, (byte) 0);
			convertView.setTag(holder);
			View view = convertView.findViewById(R.id.label);
			holder.label = (TextView)view;
		}
		// Each item must be a Map with a String under "text"; any other type there throws
		// ClassCastException.
		holder.label.setText((String)((Map<String,Object>)selectView.itemMaps.get(position)).get("text"));    	
    	
         return convertView;
    }
    
    @Override
    public void notifyDataSetChanged()
    {
    	super.notifyDataSetChanged();
    }    
}
