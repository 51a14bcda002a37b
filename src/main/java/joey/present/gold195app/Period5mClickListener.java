/*
 * Click listener for the 5-minute period button. It sets the KLineView's period to "5m" and
 * periodSeconds to 300, which is 5 × 60. When the clicked button is not already selected, it
 * resets the chart, swaps the checked background, shows a cancelable spinner and starts an
 * initial-mode KLineDataLoaderThread.
 */
package joey.present.gold195app;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

final class Period5mClickListener implements android.view.View.OnClickListener {
	final KLineView view;
	Period5mClickListener(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {
		
		// v must be a Button, or the cast throws ClassCastException.
		Button  temp = (Button)v; 
		this.view.period="5m";
		this.view.periodSeconds=300;
		// period and periodSeconds are written even on a repeat click; only the reload is skipped.
		// selectedButton must be non-null here, since its background is reset next.
		if(!temp.equals(this.view.selectedButton)){
			this.view.resetChart();
			temp.setBackgroundResource(R.drawable.drawble_checked);
			this.view.selectedButton.setBackgroundResource(R.drawable.drawble_bt);
			KLineView kv =this.view;
			kv.progressDialog=new ProgressDialog(this.view);
					
			this.view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.view.progressDialog.setMessage("取得数据...");
			this.view.progressDialog.setTitle("请等待");		
			this.view.progressDialog.setCancelable(true);
			this.view.progressDialog.show();	
			this.view.loadThread = new KLineDataLoaderThread(this.view,this.view.handler);
			this.view.loadThread.setInitialMode();
			this.view.loadThread.start();
			// selectedButton moves to this button only after the old one's background has been
			// restored.
			this.view.selectedButton=temp;
		}							
	}
}
