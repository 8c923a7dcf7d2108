/*
 * Keeps the running Application in a static field from onCreate on; code that reads a before then
 * gets null.
 */
package com.brinedor.starcamera.application;

import android.app.Application;

public class InstaCameraApplication extends Application {

	/** The running application, the Context for animations and the media scanner. */
	public static InstaCameraApplication a;

	@Override
	public void onCreate() {
		super.onCreate();
		a = this;
	}
}
