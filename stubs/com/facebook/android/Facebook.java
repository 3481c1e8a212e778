/*
 * Stand-in for the Facebook SDK's Facebook client (a sign-in service, not rebuilt here): it keeps
 * the session, starts the sign-in screen for result and turns that result into the session.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class Facebook {
	public static final int AUTHORIZE_REQUEST = 32665;
	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;
	private DialogListener mListener;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/** A token, and an expiry that is 0 (none) or still ahead. */
	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mListener = listener;
		Intent intent = new Intent().setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth");
		intent.putExtra("client_id", mAppId);
		intent.putExtra("scope", TextUtils.join(",", permissions));
		// The SDK falls back to a web sign-in dialog when this app cannot sign in; this stub
		// always starts it for result.
		activity.startActivityForResult(intent, AUTHORIZE_REQUEST);
	}

	/** Turns the sign-in screen's result, "access_token" and "expires_in" (seconds), into the session. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_REQUEST || mListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
			String expiresIn = data.getStringExtra("expires_in");
			setAccessToken(data.getStringExtra("access_token"));
			setAccessExpires(expiresIn == null || expiresIn.equals("0") ? 0
					: System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
			mListener.onComplete(data.getExtras());
		} else {
			mListener.onCancel();
		}
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
