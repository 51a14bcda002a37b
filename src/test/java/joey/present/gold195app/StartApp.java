/*
 * Walks the app from LogoView onward, building each screen from the Intent the previous one
 * started, printing its visible text and any showing alert. The loop ends when a screen starts
 * nothing within StartJobsTest.next's 5-second wait.
 */
package joey.present.gold195app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start command: stand-ins up, the launcher built, then each screen from the Intent it was started with, until the app waits for input. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		stubs.StandIns.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoView.class);
		// A null Intent from next means the last screen stayed put; that screen is the one left
		// waiting for input.
		while (intent != null) {
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			// next runs before printing, so work the screen posted to the main looper has already
			// run when its views are read.
			intent = StartJobsTest.next(screen);
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
			// The latest alert may be an earlier screen's, so only one that is still showing is
			// printed.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  [" + shadowOf(dialog).getTitle() + "] " + shadowOf(dialog).getMessage());
			}
		}
		System.out.println("== waiting for input");
	}

	static void print(View v) {
		// An invisible view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
		// An empty TextView falls back to its hint and any other view to its content description;
		// when both are empty, nothing is printed.
		text = text == null || text.length() == 0 ? v instanceof TextView ? ((TextView) v).getHint() : v.getContentDescription() : text;
		if (text != null && text.length() > 0) {
			System.out.println("  " + text);
		}
		// The instanceof test in the condition stops the loop at once for leaf views.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
