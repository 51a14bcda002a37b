/*
 * Copies phone and password from the inputs into the login view and stops with a toast when either
 * is empty. Otherwise it hands off to LoginView.login.
 */
package joey.present.gold195app;

import android.view.View;
import android.widget.Toast;

final class LoginSubmitClickListener implements View.OnClickListener
{
	final LoginView loginView;
	LoginSubmitClickListener(LoginView view)
	{
		this.loginView = view;
	}

	public final void onClick(View view)
	  {
	    loginView.phone = loginView.phoneInput.getText().toString();
	    loginView.password = loginView.passwordInput.getText().toString();
	    // Only exact empty strings are rejected; input of spaces alone passes through.
	    if (("".equals(this.loginView.phone)) || ("".equals(this.loginView.password)))
	    {
	      Toast.makeText(this.loginView, "用户名或密码为空", 4000).show();
	      return;
	    }
	    LoginView.login(this.loginView);
	  }
}
