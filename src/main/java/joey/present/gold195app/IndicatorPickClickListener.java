/*
 * Click listener that shows a titled list dialog of the indicatorNames string array and passes the
 * picked index to an IndicatorSelectListener bound to this listener.
 */
package joey.present.gold195app;

import android.app.AlertDialog;
import android.view.View;

final class IndicatorPickClickListener implements android.view.View.OnClickListener {
	final KLineView view;
	IndicatorPickClickListener(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {
			String[] indicatorNames = view.getResources().getStringArray(R.array.indicatorNames);
			AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
			// The array's order must match the index switch in IndicatorSelectListener, or a pick
			// selects the wrong indicator.
			builder.setTitle("请选择指标").setItems(indicatorNames,new IndicatorSelectListener(this)).show();
	}
	
}
