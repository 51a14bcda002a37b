/*
 * Click handler that asks the start screen to show its logout confirmation.
 */
package joey.present.gold195app;

import android.view.View;

final class StartClickListener implements View.OnClickListener
{
	final StartView startView;
	
	StartClickListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public void onClick(View view) 
	{
		startView.showLogoutConfirm();
	}
}
