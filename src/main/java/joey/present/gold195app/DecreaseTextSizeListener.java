/*
 * Click listener that shrinks the detail content text by 2 per click.
 */
package joey.present.gold195app;

import android.view.View;

final class DecreaseTextSizeListener implements android.view.View.OnClickListener {
	final InforDetailView view;
	DecreaseTextSizeListener(InforDetailView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {

		// The floor is defaultTextSize minus 4: with a default of 16 the size goes 16, 14, 12, and
		// at 12 the check 12 > 12 fails.
		if(this.view.textSize>this.view.defaultTextSize-4){
			this.view.textSize=this.view.textSize-2;
			this.view.contentView.setTextSize(this.view.textSize);
		}
	}
}
