package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (not served by any registry reached here):
 * the two timing calls the app makes, doing nothing.
 */
public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
