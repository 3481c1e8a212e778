/*
 * Shows the page named by the "URL" intent extra in a full-screen web view and closes on the back
 * button.
 */
package com.draverix.TelekomXmas;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends Activity {
	private WebView m_webView;
	final String TAG ="WebActivity";
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	 
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_web);
		String url =getIntent().getStringExtra("URL");
	 
		m_webView = findViewById(R.id.webView);
		// Setting a plain WebViewClient keeps link clicks inside this view instead of handing them
		// to an external browser.
		m_webView.setWebViewClient(new WebViewClient());
		m_webView.loadUrl(url);
	}
	public void backButtonClicked(View v){
		Log.d(TAG,"back clicked");
		finish();
	}
}
