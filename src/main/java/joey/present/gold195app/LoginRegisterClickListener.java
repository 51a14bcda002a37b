/*
 * Opens the registration screen over the login screen, which is not finished and so stays beneath
 * it.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener
{
	final LoginView loginView;
	LoginRegisterClickListener(LoginView view)
	{
		this.loginView = view;
	}

	public final void onClick(View view)
	  {
	    Intent intent = new Intent(this.loginView, RegView.class);
	    this.loginView.startActivity(intent);
	  }
}
