/*
 * Declares an activity with no members, so it runs with Activity's default behavior.
 */
package joey.present.gold195app;

import android.app.Activity;

public class TimeDetailView extends Activity {
}
