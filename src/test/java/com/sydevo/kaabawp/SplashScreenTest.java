/*
 * Tests SplashScreen's start-up request. On success it loads three category items and the ad ids
 * and opens MainActivity. With no network, a refused connection, a body that is not a success or a
 * body that does not parse, it shows an error dialog with the matching title and stays open. A
 * reply that comes after the activity is destroyed shows nothing. errorDialog waits for any dialog
 * and checks that the splash neither finished nor started an activity.
 */
package com.sydevo.kaabawp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.sydevo.kaabawp.category.CategoryFragment;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Rule
	public final AppRun app = new AppRun();

	/**
	 * menuCategory_id is static and one test changes it; resetting it to 17 after each test keeps
	 * later tests asking for the category the served data answers.
	 */
	@After
	public void restoreCategory() {
		Utils.menuCategory_id = "17";
	}

	@Test
	public void loadsTheCategoryAndAdIdsThenOpensMainActivity() throws Exception {
		final SplashScreen splash = AppRun.splash();
		// Read right after setup, before the looper has run the reply.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
		TextView txtPleaseWait = (TextView) splash.findViewById(R.id.txtPleaseWait);
		assertEquals("Please wait", txtPleaseWait.getText().toString());
		// Setup must already have loaded Utils.font and given the text a bold typeface.
		assertNotNull(Utils.font);
		assertTrue(txtPleaseWait.getTypeface().isBold());

		AppRun.idleUntil(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, CategoryFragment.categoryItem.data.size());
		// Index 1 is checked field by field; its logo keeps the space that ShareTest's set test
		// relies on.
		assertEquals("102", CategoryFragment.categoryItem.data.get(1).id);
		assertEquals("Kaaba at Noon", CategoryFragment.categoryItem.data.get(1).name);
		assertEquals("noon sky.png", CategoryFragment.categoryItem.data.get(1).logo);
		assertEquals("banner-unit-3", Utils.bannerIDs.getString(2));
		assertEquals("full-unit-3", Utils.fullScreenIDs.getString(2));
	}

	@Test
	public void noNetworkGivesTheConnectionDialogWhoseExitEndsTheProcess() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the splash is expected to show the internet error dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		Dialog dialog = errorDialog(AppRun.splash());
		assertTitle(dialog, Utils.internetErrorTitle);
		TextView txtOkay = (TextView) dialog.findViewById(R.id.txtOkay);
		assertEquals("Exit", txtOkay.getText().toString());
		txtOkay.performClick();
		// Exit is expected to kill the app's own process, which ShadowProcess records rather than
		// performs.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void failedRequestGivesTheConnectionDialog() throws Exception {
		// A stopped API refuses the connection and should give the same title as having no
		// network.
		app.api.stop();
		assertTitle(errorDialog(AppRun.splash()), Utils.internetErrorTitle);
	}

	@Test
	public void requestEndingAfterTheSplashIsGoneShowsNothing() throws Exception {
		SplashScreen splash;
		// A server that takes the request and never answers, until it closes.
		try (ServerSocket silent = new ServerSocket(0)) {
			// The request goes to a socket that accepts and never answers. The splash is paused,
			// stopped and destroyed while it waits, and the socket closes only afterwards.
			Utils.APIPath = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
			splash = controller.pause().stop().destroy().get();
		}
		// A second lets the request fail on its thread, then the looper runs anything it posted;
		// neither a dialog nor MainActivity may appear.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void bodyThatIsNotSuccessGivesTheResponseDialog() throws Exception {
		// Category 99 is expected to bring back a body whose status is not success.
		Utils.menuCategory_id = "99";
		assertTitle(errorDialog(AppRun.splash()), Utils.exceptionTitle);
	}

	@Test
	public void bodyThatDoesNotParseGivesTheResponseDialog() throws Exception {
		// The image path answers an unknown name with a plain-text 404 body.
		Utils.APIPath = Utils.ImagesPath;
		assertTitle(errorDialog(AppRun.splash()), Utils.exceptionTitle);
	}

	private static Dialog errorDialog(SplashScreen splash) throws InterruptedException {
		// Any dialog will do here; callers check the title through assertTitle.
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertFalse(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		return ShadowDialog.getLatestDialog();
	}

	private static void assertTitle(Dialog dialog, String title) {
		assertTrue(dialog.isShowing());
		assertEquals(title, ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
	}
}
