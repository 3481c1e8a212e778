/*
 * Stand-in for Google Analytics v2's Tracker. There is no analytics server here: each hit is
 * written to the log under the tag "GAV2", with its tracking id and its four fields.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private static final String TAG = "GAV2";
	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, mTrackingId + " event: " + category + ", " + action + ", " + label + ", " + value);
	}
}
