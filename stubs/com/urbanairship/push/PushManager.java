/*
 * Stand-in for Urban Airship's PushManager, whose old API no registry here serves: enablePush turns
 * push on for the application that took off, in its "com.urbanairship.push" preferences.
 */
package com.urbanairship.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.urbanairship.UAirship;

public class PushManager {
	private static final String TAG = "PushManager";

	public static void enablePush() {
		Application application = UAirship.getApplication();
		application.getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE).edit()
				.putBoolean("push_enabled", true).commit();
		Log.d(TAG, "push enabled for " + application.getPackageName());
	}
}
