/*
 * A screen with close, confirm and finish buttons, each wired in onCreate to its own listener. Its
 * options menu has a single 关于 item that opens a dialog.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;

import joey.present.gold195app.R;

public class JYWarningView extends Activity {
    
   
    SharedPreferences prefs;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_view);
        ImageButton closeButton = (ImageButton) this.findViewById(R.id.usermanage_close);
        closeButton.setOnClickListener(new WarningCloseListener(this));
        Button okButton = (Button) this.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new WarningConfirmListener(this));
        Button finishButton = (Button) this.findViewById(R.id.finish_btn);
        finishButton.setOnClickListener(new WarningFinishListener(this));
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the item id that onOptionsItemSelected matches, and order 1 sets its
        // position in the menu.
        menu.add(Menu.NONE, Menu.FIRST, 1, "关于");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Menu.FIRST opens the dialog, but every item, handled or not, returns true, so each
        // selection is reported as consumed.
        switch (item.getItemId()) {
        case Menu.FIRST:
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("示例交易平台\nv1.1.6www.trading-sample.example");
            builder.setTitle("关于");
            builder.setNegativeButton("确认",
                new WarningDismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }
}
