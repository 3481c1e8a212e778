/*
 * Hosts the AR player activity and exposes static methods that take Object arguments, cast them to
 * String, and act on the most recently created instance held in currentActivity. Open launches
 * WebActivity and TrackEvent sends analytics events. Webshop and PhotoType store values that
 * TrackEvent and the TakePhoto command later read. Command starts a catalog e-mail or the photo
 * preview. The static methods reach the activity through currentActivity, so they need onCreate to
 * have run first.
 */
package com.draverix.TelekomXmas;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.qualcomm.QCARUnityPlayer.QCARPlayerActivity;

public class UnityActivity extends QCARPlayerActivity {
	public static UnityActivity currentActivity;
	public static String stateString;
	public static String sceneName;
	public static String backTo;
	private static String postType;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker; 
	private String mUrl;
	private static final String TAG = "UnityActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // Published statically so the static entry points can start activities and reach the
	    // tracker.
	    currentActivity = this;
	    
		mGaInstance = GoogleAnalytics.getInstance(this);  
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void Open(Object p_url)
	{
		String url = (String)p_url;
		Log.d(TAG,"opening url: " + url);
		
		Intent i = new Intent(currentActivity, WebActivity.class);
		i.putExtra("URL", url);
		currentActivity.startActivity(i);
		
	}
	/**
	 * Maps a fixed set of event names to an analytics category and action; names not listed send
	 * nothing. For example, "Anim03" sends category Animations, action Play03.
	 */
	public static void TrackEvent(Object p_event)
	{
		String event = (String)p_event;
		Log.d(TAG,"tracking event: " + event);
		// GA integration
		if(event.equals("Catalog")) {
			currentActivity.mGaTracker.sendEvent("Catalog", "Clicked", "", null);
		}
		else if(event.equals("Anim01")) {
			currentActivity.mGaTracker.sendEvent("Animations", "Play01", "", null);
		}
		else if(event.equals("Anim02")) {
			currentActivity.mGaTracker.sendEvent("Animations", "Play02", "", null);
		}
		else if(event.equals("Anim03")) {
			currentActivity.mGaTracker.sendEvent("Animations", "Play03", "", null);
		}
		else if(event.equals("Anim04")) {
			currentActivity.mGaTracker.sendEvent("Animations", "Play04", "", null);
		}
		else if(event.equals("Anim05")) {
			currentActivity.mGaTracker.sendEvent("Animations", "Play05", "", null);
		}
		else if(event.equals("Anim06")) {
			currentActivity.mGaTracker.sendEvent("Animations", "Play06", "", null);
		}
		else if(event.equals("GameStart")) {
			currentActivity.mGaTracker.sendEvent("Game", "Start", "", null);
		}
		else if(event.equals("Webshop")) {
			// Uses the URL last stored by Webshop as the label, which is null if Webshop was never
			// called.
			currentActivity.mGaTracker.sendEvent("Webshop", "Clicked", currentActivity.mUrl, null);
		}
	}
	public static void Webshop(Object p_url)
	{
		String url = (String)p_url;
		Log.d(TAG,"saving webshop url: " + url);
		currentActivity.mUrl = url;
	}
	/**
	 * Kept static so it survives until a later TakePhoto command passes it to PreviewActivity as
	 * the "Type" extra.
	 */
	public static void PhotoType(Object p_type)
	{
		postType = (String)p_type;
	}
	/**
	 * Only SendCatalog and TakePhoto are handled; any other command is ignored.
	 */
	public static void Command(Object p_command)
	{
		String command = (String)p_command;
		Log.d(TAG,"received command: " + command);
		
		if(command.equals("SendCatalog")){
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Élménytér katalógus");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Ez egy automatikusan generált e-mail. Kattints a küldésre, és küldd el magadnak a katalógus linkjét. Töltsd le a linkről a katalógust amikor neked tetszik, nyomtasd ki, és élvezd az applikációban megjelenő különleges tartalmakat.\n\nhttp://catalog.example/apps/Katalogus/katalogus.pdf");
			// Wrapping the intent in a chooser lets the user pick which sending app handles the
			// plain-text message.
			currentActivity.startActivity(Intent.createChooser(emailIntent, "E-mail küldése a következővel:"));
		}
		else if(command.equals("TakePhoto")){
			Intent i = new Intent(currentActivity, PreviewActivity.class);
			i.putExtra("Type", postType);
			currentActivity.startActivity(i);
		}
	}
}
