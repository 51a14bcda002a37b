/*
 * Trade entry screen without a title bar. One image button gets FirstFinishListener and another
 * gets FirstLoginRouteListener, each given this activity. The saved user id is then read from the
 * private "userdata" preferences and is empty when none is stored.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import joey.present.gold195app.R;

public class JYFirstView extends Activity
{
	private SharedPreferences prefs;
	/** 用户ID **/
    String userId;
    
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jyfirstview);
		
		ImageButton backButton = (ImageButton) findViewById(R.id.jyfirstprev);
		backButton.setOnClickListener(new FirstFinishListener(this));
		ImageButton threeButton = (ImageButton) findViewById(R.id.jyfirstthree);
		threeButton.setOnClickListener(new FirstLoginRouteListener(this));
		prefs = getSharedPreferences("userdata", Activity.MODE_PRIVATE);
		userId = prefs.getString("userid", "");
	}
	
}
