package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (not served by any registry reached here):
 * the two timing calls the app makes, doing nothing.
 */
public class a {

	/** End timing of a screen (the SDK's onPause). */
	public static void a(Context context) {
	}

	/** Start timing of a screen (the SDK's onResume). */
	public static void b(Context context) {
	}
}
