/*
 * Stand-in for the Crashlytics SDK, which no registry here serves: only the member that this
 * project calls. It writes each exception to the Android log instead of reporting it.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	public static void logException(Throwable throwable) {
		Log.e("Crashlytics", "caught exception", throwable);
	}
}
