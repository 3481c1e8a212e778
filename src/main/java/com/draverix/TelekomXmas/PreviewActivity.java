/*
 * Shows a screenshot saved on external storage and lets the user post it to their Facebook photos.
 * onCreate decodes the file once into m_sshot, which fbPicShare later compresses and uploads.
 * fbClicked first restores a saved access token and expiry from this activity's preferences, and
 * starts authorization if the session is still invalid. onActivityResult must forward the result
 * to the Facebook object so that flow can finish. Upload outcomes arrive on a background thread
 * and are reported through toasts posted to the UI thread.
 */
package com.draverix.TelekomXmas;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class PreviewActivity extends Activity {
	private static final String TAG = "PreviewActivity";
	/**
	 * Fixed file the screenshot is read from, built from the external storage root under the app's
	 * data folder.
	 */
	private String m_path = Environment.getExternalStorageDirectory().getAbsolutePath()
		    + "/Android/data/com.draverix.TelekomXmas/files/sshot.jpg";
	private Bitmap m_sshot;
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	private SharedPreferences mPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_preview);
		
		ImageView background =findViewById(R.id.preview_bg);
		
		Log.d(TAG,"loading image from path: " + m_path);
		// Decoded once here so the same bitmap serves both the preview and the later upload.
		m_sshot = BitmapFactory.decodeFile(m_path);
		background.setImageBitmap(m_sshot);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        
		Log.d(TAG,"onActivityResult");
        // Without this forward, the authorization started in fbClicked never reaches its
        // DialogListener, so the token is not saved and no upload follows.
        facebook.authorizeCallback(requestCode, resultCode, data);
    }
	public void backButtonClicked(View v){
		Log.d(TAG,"back clicked");
		finish();
	}
	
	public void fbClicked(View v){
		Log.d(TAG,"facebook share clicked");
		// mPrefs must be set here before authorize, since the onComplete callback writes through
		// it.
		mPrefs = getPreferences(MODE_PRIVATE);
        String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);
        if(access_token != null) {
            facebook.setAccessToken(access_token);
        }
        // A stored expiry of 0 is the default for nothing saved, so it is left unset rather than
        // applied.
        if(expires != 0) {
            facebook.setAccessExpires(expires);
        }
        if(!facebook.isSessionValid()) {
        	Log.d(TAG,"Session is not valid, authorizing....");
            facebook.authorize(this,
                      new String[] {"publish_stream"},
                      new Facebook.DialogListener() {
                    	
                          @Override
						public void onComplete(Bundle values) {
                        	Log.d(TAG,"Auth completed....");
                      		// Persisting token and expiry lets the next click skip authorization
                      		// while the session stays valid.
                      		SharedPreferences.Editor editor = mPrefs.edit();
                              editor.putString("access_token", facebook.getAccessToken());
                              editor.putLong("access_expires", facebook.getAccessExpires());
                              editor.commit();
                            Log.d(TAG,"Authorization completed");
                            fbPicShare(); 
						}

                          @Override
						public void onFacebookError(FacebookError error) {
                        		Log.d(TAG,"Auth failed...." + error);
							
						}

                          public void onError(DialogError e) {
                          	Log.d(TAG,"Auth failed2...." + e);
                          }

                          public void onCancel() {
                        	  Log.d(TAG,"Auth cancelled");
                          }
                      });
        }else{
        	Log.d(TAG,"Session is valid");
        	fbPicShare();
        }

	}
	
	public void fbPicShare(){
		Log.d(TAG,"fbPicShare");
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    // Re-encodes the bitmap as JPEG at quality 80 of 100, trading size for detail before it
	    // goes into the request body.
	    m_sshot.compress(Bitmap.CompressFormat.JPEG, 80, stream);
	    byte[] byteArray = stream.toByteArray();
	    
		Bundle params = new Bundle();
		
	    // The "Type" extra comes from the launching activity: exactly "TV" picks the TV caption,
	    // and any other string picks the racing-game caption.
	    if(getIntent().getStringExtra("Type").equals("TV")){
	    	params.putString("message", "Tetszik a legújabb Samsung 101 cm-es Full HD Smart LED 3D TV-m?");
	    }else{
	    	params.putString("message", "Játssz te is az LTE gyorsulási versennyel!");	
	    }
		
	    params.putString("filename", "samsung_tv.jpg");
		params.putByteArray("picture", byteArray); 
        // The request runs asynchronously, so this method returns at once and the listener reports
        // the result.
        mAsyncRunner.request("me/photos", params, "POST", new AsyncFacebookRunner.RequestListener(){

			@Override
			public void onComplete(String response, Object state) {
				Log.d(TAG,"me/photos successed: " + response);
				sendUpdate();
			}

			@Override
			public void onIOException(IOException e, Object state) {
				Log.d(TAG,"io error");
				sendFailure();
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
				Log.d(TAG,"file error");
				sendFailure();
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
				Log.d(TAG,"url error");
				sendFailure();
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
				Log.d(TAG,"fb error");
				sendFailure();
				
			}
        	
        },null);
        
	}
	/**
	 * Called from the request listener, which runs off the main thread; toasts must be shown from
	 * the UI thread, hence the hop.
	 */
	private void sendUpdate()
	{
	    // shows the confirmation toast on the UI thread
	    runOnUiThread(new Runnable() {
	        public void run() {
	            Toast.makeText(getApplicationContext(), "A fotódat megosztottuk!", Toast.LENGTH_LONG).show();
	        }
	    });
	}
	/**
	 * Like sendUpdate, tells the user on the UI thread that the upload failed.
	 */
	private void sendFailure()
	{
	    runOnUiThread(new Runnable() {
	        public void run() {
	            Toast.makeText(getApplicationContext(), "Nem sikerült megosztani a fotódat!", Toast.LENGTH_LONG).show();
	        }
	    });
	}
}
