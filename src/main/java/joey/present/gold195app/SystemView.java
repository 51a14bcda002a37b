/*
 * Displays the systemview layout and attaches no listeners or state.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.os.Bundle;

public class SystemView extends Activity {
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.systemview);
  }
}
