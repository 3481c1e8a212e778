/*
 * Calls UnityActivity's static entry points as the Unity side would, against an activity launched
 * first. Each effect is read back through a Robolectric shadow: the started intent, a field, or
 * the lines the analytics Tracker logs under "GAV2". launch() must come before the static calls,
 * since they act on the activity kept in currentActivity. The first test checks that application
 * start already set up push.
 */
package com.draverix.TelekomXmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.urbanairship.UAirship;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {
	private static UnityActivity launch() {
		return Robolectric.buildActivity(UnityActivity.class).setup().get();
	}

	private static List<String> sentEvents() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAV2")) {
			events.add(item.msg);
		}
		return events;
	}

	@Test
	public void appStartTakesOffAndEnablesPush() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof UnityApplication);
		// UAirship keeps the application given to takeOff, so sameness shows the app took off with
		// itself.
		assertSame(app, UAirship.getApplication());
		// enablePush writes this flag into the "com.urbanairship.push" preferences of the
		// application that took off.
		assertTrue(app.getSharedPreferences("com.urbanairship.push", 0).getBoolean("push_enabled", false));
	}

	@Test
	public void launcherActivityBecomesCurrentWithTracker() throws Exception {
		UnityActivity activity = launch();
		assertSame(activity, UnityActivity.currentActivity);
		// mGaTracker is private and read by reflection. GoogleAnalytics hands out one Tracker per
		// id, so assertSame shows the activity took the tracker for this id.
		Field tracker = UnityActivity.class.getDeclaredField("mGaTracker");
		tracker.setAccessible(true);
		assertSame(GoogleAnalytics.getInstance(activity).getTracker("UA-XXXXXXXX-X"), tracker.get(activity));
	}

	@Test
	public void openShowsUrlInWebActivityAndBackCloses() {
		UnityActivity unity = launch();
		UnityActivity.Open("http://shop.example/tv");
		Intent intent = shadowOf(unity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = web.findViewById(R.id.webView);
		assertEquals("http://shop.example/tv", shadowOf(webView).getLastLoadedUrl());
		assertTrue(shadowOf(webView).getWebViewClient() != null);
		((ViewGroup) web.findViewById(R.id.topBar)).getChildAt(0).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void trackEventSendsOneMappedEvent() {
		launch();
		// The URL given here is what the "Webshop" event later carries as its label (see the last
		// case).
		UnityActivity.Webshop("http://shop.example/tv");
		List<String[]> cases = new ArrayList<String[]>();
		cases.add(new String[] {"Catalog", "Catalog, Clicked, "});
		// Anim01 to Anim06 map to Play01 to Play06. Anim07 falls outside the mapping and is tested
		// as unknown below.
		for (int i = 1; i <= 6; i++) {
			cases.add(new String[] {"Anim0" + i, "Animations, Play0" + i + ", "});
		}
		cases.add(new String[] {"GameStart", "Game, Start, "});
		cases.add(new String[] {"Webshop", "Webshop, Clicked, http://shop.example/tv"});
		for (String[] c : cases) {
			// Clearing the log before each case makes the list hold only this call's events, so
			// exactly one line is expected.
			ShadowLog.clear();
			UnityActivity.TrackEvent(c[0]);
			// Each hit logs "id event: category, action, label, value" with no value. For example,
			// "Catalog" gives "UA-XXXXXXXX-X event: Catalog, Clicked, , null".
			assertEquals(c[0], List.of("UA-XXXXXXXX-X event: " + c[1] + ", null"), sentEvents());
		}
	}

	@Test
	public void trackEventIgnoresUnknownName() {
		launch();
		ShadowLog.clear();
		UnityActivity.TrackEvent("Anim07");
		assertTrue(sentEvents().isEmpty());
	}

	@Test
	public void sendCatalogStartsEmailChooser() {
		UnityActivity unity = launch();
		UnityActivity.Command("SendCatalog");
		Intent chooser = shadowOf(unity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("E-mail küldése a következővel:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the actual e-mail intent in EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertEquals("Élménytér katalógus", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("/katalogus.pdf"));
	}

	@Test
	public void unknownCommandStartsNothing() {
		UnityActivity unity = launch();
		UnityActivity.Command("Print");
		// An unknown command starts no activity at all, rather than a default one.
		assertNull(shadowOf(unity).getNextStartedActivity());
	}
}
