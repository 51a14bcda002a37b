/*
 * Closes the main view by calling finish when the bound view is clicked.
 */
package joey.present.gold195app;

import android.view.View;

final class MainExitClickListener implements View.OnClickListener
{
	final MainView mainView;
	
	MainExitClickListener(MainView view){
		this.mainView=view;
	}
	
	  public final void onClick(View view)
	  {
			  mainView.finish();
	  }
}
