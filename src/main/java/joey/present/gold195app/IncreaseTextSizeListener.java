/*
 * Click listener that grows the detail content text by 2 per click.
 */
package joey.present.gold195app;

import android.view.View;

final class IncreaseTextSizeListener implements android.view.View.OnClickListener {
	final InforDetailView view;
	IncreaseTextSizeListener(InforDetailView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {

		// The ceiling is reached through the check: with a default of 16, at 24 the check passes
		// and the size becomes 26, and at 26 it fails.
		if(this.view.textSize<=this.view.defaultTextSize+8){
			this.view.textSize=this.view.textSize+2;
			this.view.contentView.setTextSize(this.view.textSize);
		}	
	}
}
