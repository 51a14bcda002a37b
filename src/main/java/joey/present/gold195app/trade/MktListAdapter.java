/*
 * List adapter that draws one row for each entry of the market view's quoteRows, where each entry
 * is a map with Name, Low, High, Buy and Sell strings. Rows reuse inflated layouts through a
 * holder stored as the view tag. Each row's two buttons get fresh listeners that open the order
 * screen for that row's position.
 */
package joey.present.gold195app.trade;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Map;

import joey.present.gold195app.R;

final class MktListAdapter extends BaseAdapter {
	
	final JYMktCenterView view;
	
	private MktListAdapter(JYMktCenterView view) {
		this.view = view;
	}
	
	MktListAdapter(JYMktCenterView view, byte flag) {
		this(view);
	}
	
	@Override
	public final int getCount() {
		
		int count = 0;
		
		// A null quoteRows gives zero rows instead of throwing.
		if (this.view.quoteRows != null) {
			count = this.view.quoteRows.size();
		}
		
		return count;
	}
	
	@Override
	public final Object getItem(int position) {
		
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		MktRowHolder holder = null;
		final int pos = position;
		
        // Inflates the layout and looks up the seven child widgets only for a new row; a recycled
        // row gets its holder back from the tag, so findViewById is not repeated on each scroll.
        if (convertView == null) {

        	holder = new MktRowHolder(this.view, (byte) 0);
	          
	        convertView = this.view.inflater.inflate(R.layout.mktrow, null);
	        holder.nameView = (TextView) convertView.findViewById(R.id.nameshow);
	        holder.buyView = (TextView) convertView.findViewById(R.id.buyshow);
	        holder.sellView = (TextView) convertView.findViewById(R.id.sellshow);
	        holder.buyButton = (ImageButton) convertView.findViewById(R.id.bsshow);
	        holder.sellButton = (ImageButton) convertView.findViewById(R.id.spshow);
	        holder.highView = (TextView) convertView.findViewById(R.id.highshow);
	        holder.lowView = (TextView) convertView.findViewById(R.id.lowshow); 
	        convertView.setTag(holder);
	    }
	    else {

	        holder = (MktRowHolder) convertView.getTag();
	 
	    }
        
        // Colours are the same for every row: name white, buy and sell yellow, high red, low
        // green.
        holder.nameView.setTextColor(Color.WHITE);
        holder.buyView.setTextColor(Color.YELLOW);
        holder.sellView.setTextColor(Color.YELLOW);
        holder.highView.setTextColor(Color.RED);
        holder.lowView.setTextColor(Color.GREEN);

        // Each value is read from the row's map by key and cast to String.
        holder.nameView.setText((String)((Map)this.view.quoteRows.get(pos)).get("Name"));
        holder.lowView.setText((String)((Map)this.view.quoteRows.get(pos)).get("Low"));
        holder.highView.setText((String)((Map)this.view.quoteRows.get(pos)).get("High"));
        holder.buyView.setText((String)((Map)this.view.quoteRows.get(pos)).get("Buy"));
        holder.sellView.setText((String)((Map)this.view.quoteRows.get(pos)).get("Sell"));
        // Listeners are replaced on each bind so a recycled row's buttons point at the new
        // position; the buy button passes "1" and the sell button "2".
        holder.buyButton.setOnClickListener(new MktBuyClickListener(this.view, position, "1"));
        holder.sellButton.setOnClickListener(new MktBuyClickListener(this.view, position, "2"));
    
        return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
