/*
 * A main screen with a close button, an about menu entry, and MobclickAgent timing calls paired in
 * onResume and onPause.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

public class MainView extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gmvmain);
		
		ImageButton exitButton = (ImageButton)findViewById(R.id.oTitleClose);
		// Close handling is done by MainExitClickListener.
		exitButton.setOnClickListener(new MainExitClickListener(this));
	}	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add(0, 1, 1, "关于");
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	// Only item id 1, added in onCreateOptionsMenu, opens the about dialog, and every item
    	// returns true.
    	switch (item.getItemId()) {    
        case 1:
        	AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);  
    		alterDialog.setMessage("行情示例\nv1.1.6www.quotes.example");
    		alterDialog.setTitle("关于");  
    		alterDialog.setNegativeButton("确认", new MainDialogDismissListener(this));	
    		AlertDialog alert = alterDialog.create(); 
    		alert.show();	
        	break;    

    	}
    	return true;
    }
    
	/*友盟in App user visit report*/
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);//结束计时
	}

	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);//开始计时
	}	
}
