/*
 * Records that the warning was accepted by saving "warning" as "1" in the "userdata" preferences.
 * It then opens the first screen when no user id is saved, or else the user-management screen in
 * login mode. The warning screen finishes in both cases.
 */
package joey.present.gold195app.trade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

//当用户点击预警确认时的处理
final class WarningConfirmListener implements OnClickListener {

	final JYWarningView view;
	
	WarningConfirmListener(JYWarningView v) {
		view = v;		
	}
	
    public void onClick(View v) {
    	view.prefs = view.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = view.prefs.edit();
        editor.putString("warning", "1");
        // commit writes synchronously, so the flag is stored before the next screen starts.
        editor.commit();        
        
        String lastUser = view.prefs.getString("userid", "");
        if (lastUser == null || "".equals(lastUser)) {
            Intent intent = new Intent(view, JYFirstView.class);
            view.startActivity(intent);
        } else {
	        Intent intent = new Intent(view, JYUserManageView.class);
	        Bundle bundle = new Bundle();
	        bundle.putString("userid", "");
	        bundle.putString("usermanage", "login");
	        intent.putExtras(bundle);
	        view.startActivity(intent);
        }
       view.finish();		
	}
}
