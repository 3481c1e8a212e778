/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner (Graph upload of a sign-in service, not
 * rebuilt here): each request runs off the UI thread, is written to the log and answered with a
 * JSON body naming what it received.
 */
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	private static final String TAG = "AsyncFacebookRunner";
	private final Facebook mFacebook;

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				if (!mFacebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("no valid session"), state);
					return;
				}
				byte[] picture = parameters.getByteArray("picture");
				int size = picture == null ? 0 : picture.length;
				Log.d(TAG, httpMethod + " " + graphPath + ": message=" + parameters.getString("message")
						+ ", filename=" + parameters.getString("filename") + ", picture=" + size + " bytes");
				listener.onComplete("{\"path\":" + JSONObject.quote(graphPath) + ",\"method\":"
						+ JSONObject.quote(httpMethod) + ",\"message\":"
						+ JSONObject.quote(parameters.getString("message")) + ",\"picture_bytes\":" + size + "}",
						state);
			}
		}.start();
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
