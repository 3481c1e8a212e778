/*
 * Drives the photo preview screen under Robolectric. Each test writes a JPEG at the path the
 * capture is read from, has a launched UnityActivity take a photo of a given type, and builds
 * PreviewActivity from the intent that launch started. The share button then either uses a token
 * already saved in the activity's private preferences or starts a sign-in for result. The upload
 * is seen through its toast and the line logged under the "AsyncFacebookRunner" tag. The helpers
 * must run in order: takePhoto, then storeToken, then clickShare.
 */
package com.draverix.TelekomXmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
	/**
	 * Expected caption for the "TV" type, compared word for word inside the logged upload line.
	 */
	private static final String TV_CAPTION = "Tetszik a legújabb Samsung 101 cm-es Full HD Smart LED 3D TV-m?";

	/** Saves the screenshot as the Unity side does, then asks for the preview of the given type. */
	private static PreviewActivity takePhoto(String type) throws Exception {
		// The file sits under the app's own files folder on external storage, so the parent
		// folders must exist before it is opened.
		File shot = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.draverix.TelekomXmas/files/sshot.jpg");
		shot.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(shot);
		// The odd 64x48 size lets the first test prove this very file is what the preview shows.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		UnityActivity unity = Robolectric.buildActivity(UnityActivity.class).setup().get();
		// The type is set before the command, and the first test checks that it reaches
		// PreviewActivity as the "Type" extra.
		UnityActivity.PhotoType(type);
		UnityActivity.Command("TakePhoto");
		// Building PreviewActivity with the intent UnityActivity started lets its getIntent see
		// the extras set by the capture step.
		return Robolectric.buildActivity(PreviewActivity.class, shadowOf(unity).getNextStartedActivity()).setup().get();
	}

	private static Bitmap shown(PreviewActivity preview) {
		// Assumes preview_bg holds a BitmapDrawable; any other drawable makes this cast fail.
		return ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_bg)).getDrawable()).getBitmap();
	}

	/**
	 * The share button is the second child of topBar, while index 0 is the back button used in the
	 * first test.
	 */
	private static void clickShare(PreviewActivity preview) {
		((ViewGroup) preview.findViewById(R.id.topBar)).getChildAt(1).performClick();
	}

	private static void storeToken(PreviewActivity preview) {
		// The expiry is one hour (3600000 ms) ahead. These are the same keys the sign-in test
		// reads back, so a fresh value here lets share upload without signing in.
		preview.getPreferences(Activity.MODE_PRIVATE).edit().putString("access_token", "stored")
				.putLong("access_expires", System.currentTimeMillis() + 3600000).commit();
	}

	/** Waits for the upload's toast and returns what the Graph stand-in received. */
	private static String awaitUpload() throws InterruptedException {
		// The upload finishes on another thread and reports back through the main looper. Idling
		// it runs the posted work, for up to 250 rounds of 20 ms, about five seconds.
		for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("A fotódat megosztottuk!", ShadowToast.getTextOfLatestToast());
		// The first line under that tag is the single request, shaped "METHOD path: message=...,
		// filename=..., picture=N bytes".
		return ShadowLog.getLogsForTag("AsyncFacebookRunner").get(0).msg;
	}

	@Test
	public void takePhotoShowsSavedScreenshotAndBackCloses() throws Exception {
		PreviewActivity preview = takePhoto("TV");
		assertEquals("TV", preview.getIntent().getStringExtra("Type"));
		assertEquals(64, shown(preview).getWidth());
		assertEquals(48, shown(preview).getHeight());
		((ViewGroup) preview.findViewById(R.id.topBar)).getChildAt(0).performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void shareWithStoredTokenUploadsScreenshot() throws Exception {
		PreviewActivity preview = takePhoto("TV");
		storeToken(preview);
		clickShare(preview);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Re-encoding the shown bitmap at quality 80 yields the byte count expected. The test
		// holds only if the activity uploads that same bitmap, encoded the same way.
		shown(preview).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		assertEquals("POST me/photos: message=" + TV_CAPTION + ", filename=samsung_tv.jpg, picture="
				+ jpeg.size() + " bytes", awaitUpload());
	}

	@Test
	public void otherTypeSharesGameCaption() throws Exception {
		PreviewActivity preview = takePhoto("Game");
		storeToken(preview);
		clickShare(preview);
		assertTrue(awaitUpload().contains("message=Játssz te is az LTE gyorsulási versennyel!,"));
	}

	@Test
	public void completedSignInSavesTokenAndUploads() throws Exception {
		PreviewActivity preview = takePhoto("TV");
		clickShare(preview);
		// With no stored token, share starts a sign-in screen for result instead of uploading.
		ShadowActivity.IntentForResult signIn = shadowOf(preview).getNextStartedActivityForResult();
		assertNotNull(signIn);
		shadowOf(preview).receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "fresh").putExtra("expires_in", "3600"));
		SharedPreferences prefs = preview.getPreferences(Activity.MODE_PRIVATE);
		assertEquals("fresh", prefs.getString("access_token", null));
		assertTrue(prefs.getLong("access_expires", 0) > System.currentTimeMillis());
		assertTrue(awaitUpload().startsWith("POST me/photos: message=" + TV_CAPTION));
	}

	@Test
	public void cancelledSignInUploadsNothing() throws Exception {
		PreviewActivity preview = takePhoto("TV");
		clickShare(preview);
		ShadowActivity.IntentForResult signIn = shadowOf(preview).getNextStartedActivityForResult();
		// A cancelled result carries no data. The activity must then neither save a token nor go
		// on to share.
		shadowOf(preview).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertFalse(preview.getPreferences(Activity.MODE_PRIVATE).contains("access_token"));
		// No "fbPicShare" line under the activity's tag shows that the share step never ran.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PreviewActivity")) {
			assertFalse(item.msg.equals("fbPicShare"));
		}
	}
}
