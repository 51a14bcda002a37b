/*
 * Opens MainTab for a tapped SelectView item, reading the code, name and market id at the same
 * position in three parallel lists and passing them as extras.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final SelectView activity;
	
	SelectItemClickListener(SelectView activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only itemCodes is bounds-checked, so itemNames and itemMarketIds must be at least as long.
		if(activity.itemCodes.size() > position)
		{
			String selected = (String) activity.itemCodes.get(position);
			String selectedname = (String) activity.itemNames.get(position);
			String selectedex = (String) activity.itemMarketIds.get(position);
			
			Intent intent = new Intent(activity, MainTab.class);
			Bundle b = new Bundle();
			b.putString("selected", selected);
			b.putString("selectedname", selectedname);
			b.putString("selectedex", selectedex);
			// btn is always "0" from this screen.
			b.putString("btn", "0");
			intent.putExtras(b);

    		// No intent flags are set here, unlike the CLEAR_TOP used in DetailItemClickListener.
    		activity.startActivity(intent);
		}
	}
}
