/*
 * Stand-in for Urban Airship's UAirship, whose old API no registry here serves: takeOff keeps the
 * application that push is set up for.
 */
package com.urbanairship;

import android.app.Application;
import android.util.Log;

public class UAirship {
	private static final String TAG = "UAirship";
	private static Application sApplication;

	public static void takeOff(Application application) {
		sApplication = application;
		Log.d(TAG, "took off for " + application.getPackageName());
	}

	public static Application getApplication() {
		return sApplication;
	}
}
