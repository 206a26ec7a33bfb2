/*
 * Tests the share dialog opened by the floating button on the started main screen: its texts, its
 * cancel, and its four actions (set as wallpaper, save to storage, share through a chooser, send
 * to WhatsApp). It also covers the error toasts when the download fails or the folder cannot be
 * made, and the silence when a download outlives the activity. choose opens the dialog, taps an
 * action and runs the looper until the dialog closes, which the tests take as the end of the
 * download and its use.
 */
package com.sydevo.kaabawp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private static final Uri STORED_IMAGE = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

	@Rule
	public final AppRun app = new AppRun(true);

	@Test
	public void dialogOffersTheActionsAndCancels() {
		app.main.findViewById(R.id.fab).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		assertEquals(app.main.getString(R.string.choose), text(share, R.id.txtTitle));
		// Of the four action rows, only non-empty text is required.
		for (int id : new int[]{R.id.txtSet, R.id.txtSave, R.id.txtShare, R.id.txtWhatsApp})
			assertFalse(text(share, id).isEmpty());
		share.findViewById(R.id.txtOkay).performClick();
		assertFalse(share.isShowing());
	}

	@Test
	public void setMakesTheWallpaperOnScreenTheWallpaperEvenWithASpaceInItsName() throws Exception {
		((ViewPager) app.main.findViewById(R.id.viewPager)).setCurrentItem(1);
		// Page 2's logo is noon sky.png, with a space, as SplashScreenTest checks; frames settles
		// the pager there before the dialog opens.
		AppRun.frames(app.main);
		app.main.findViewById(R.id.fab).performClick();
		final Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.txtSet).performClick();
		// The progress dialog is now the latest one, and its text is read before the looper runs.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("Please Wait", text(progress, R.id.txtPleaseWait));
		// The share dialog closing marks the end of the set action; by then the progress dialog
		// must be gone too.
		AppRun.idleUntil(() -> !share.isShowing());

		assertFalse(progress.isShowing());
		assertEquals("Wallpaper set successfully.", ShadowToast.getTextOfLatestToast());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app.main)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// A fixed centre colour, different from the first wallpaper's, shows that page 2's image
		// was set.
		assertEquals(0xFF29B6F6, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
	}

	@Test
	public void saveWritesTheImageIntoTheAppFolderAndScansIt() throws Exception {
		// Save is expected to need mounted external storage, so the state is set first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		choose(R.id.txtSave);
		String path = Environment.getExternalStorageDirectory() + "/WPKaaba/image_1.jpg";
		assertEquals("Image Saved Successfully to '" + path + "'", ShadowToast.getTextOfLatestToast());
		assertNotNull(BitmapFactory.decodeStream(new FileInputStream(path)));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
	}

	@Test
	public void saveWhereTheFolderCannotBeMadeGivesTheErrorToast() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A plain file named WPKaaba holds the folder's path, so the folder cannot be made there.
		new File(Environment.getExternalStorageDirectory() + "/WPKaaba").createNewFile();
		choose(R.id.txtSave);
		assertEquals("Some Error to Save the Image. Please Try Later.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadEndingAfterTheScreenIsRotatedDoesNothing() throws Exception {
		// A server that takes the download and never answers, until it closes.
		try (ServerSocket silent = new ServerSocket(0)) {
			// The recreate happens inside the try while the connection is still open, so the
			// download can end only after the old activity is gone.
			Utils.ImagesPath = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			app.main.findViewById(R.id.fab).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.txtSet).performClick();
			app.main.recreate();
		}
		// A second lets the download fail on its thread, then the looper runs whatever it posted;
		// no toast may come out.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheImageFromTheCacheInAChooser() throws Exception {
		choose(R.id.txtShare);
		// A chooser wrapping a send intent is expected, with its stream in the external cache
		// directory.
		Intent chooser = shadowOf(app.main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share photo", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(app.main.getExternalCacheDir(), new File(image.getPath()).getParentFile());
		assertNotNull(BitmapFactory.decodeStream(new FileInputStream(image.getPath())));
	}

	@Test
	public void whatsAppGetsTheImageFromTheMediaStoreWithTheWallpapersName() throws Exception {
		// The stream is registered before the action so the image written through the content
		// resolver lands in it.
		ByteArrayOutputStream stored = mediaStore();
		choose(R.id.txtWhatsApp);
		Intent send = shadowOf(app.main).getNextStartedActivity();
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals("Kaaba at Dawn", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(STORED_IMAGE, send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The bytes written to the media store URI must decode as an image.
		assertNotNull(BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size()));
	}

	@Test
	public void whatsAppNotInstalledIsToldInAToast() throws Exception {
		mediaStore();
		// checkActivities makes startActivity fail when no activity resolves the intent, which
		// acts as WhatsApp not being installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		choose(R.id.txtWhatsApp);
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedDownloadEndsEachActionInItsErrorToast() throws Exception {
		// With the API stopped every download fails, and each choose waits for its dialog to close
		// before the toast is read.
		app.api.stop();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		choose(R.id.txtSet);
		assertEquals("Error to set the Wallpaper", ShadowToast.getTextOfLatestToast());
		choose(R.id.txtSave);
		assertEquals("Some Error to Save the Image. Please Try Later.", ShadowToast.getTextOfLatestToast());
		choose(R.id.txtShare);
		assertEquals("Error to Share the Wallpaper", ShadowToast.getTextOfLatestToast());
		// Share and WhatsApp use the same message, so the toasts are cleared first; otherwise the
		// share toast would pass the last check.
		ShadowToast.reset();
		choose(R.id.txtWhatsApp);
		assertEquals("Error to Share the Wallpaper", ShadowToast.getTextOfLatestToast());
		// Neither failed share action may start an activity.
		assertEquals(null, shadowOf(app.main).getNextStartedActivity());
	}

	/**
	 * The device's media store, which Robolectric lacks: the first image inserted gets
	 * STORED_IMAGE, and what is written to it is kept in the stream returned.
	 */
	private ByteArrayOutputStream mediaStore() {
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		shadowOf(app.main.getContentResolver()).setNextDatabaseIdForInserts(0);
		shadowOf(app.main.getContentResolver()).registerOutputStream(STORED_IMAGE, stored);
		return stored;
	}

	/** Opens the share dialog, taps the action and waits until the download has been used. */
	private void choose(int action) throws InterruptedException {
		app.main.findViewById(R.id.fab).performClick();
		final Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(action).performClick();
		// idleUntil runs the looper, so the download's result is delivered before the test reads
		// toasts or intents.
		AppRun.idleUntil(() -> !share.isShowing());
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
