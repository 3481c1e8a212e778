/*
 * Application entry point that, at process start before any activity, starts the Urban Airship
 * library and turns on push notifications.
 */
package com.draverix.TelekomXmas;

import android.app.Application;
import android.util.Log;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

public class UnityApplication extends Application {
	private static final String TAG = "UnityApplication";
	@Override
	public void onCreate(){
		
		Log.d(TAG,"+++ APPLICATION START +++");
		
		// Initialize Urban Airship
		UAirship.takeOff(this);
		// Enable push notifications for the application
		PushManager.enablePush();

	}
}
