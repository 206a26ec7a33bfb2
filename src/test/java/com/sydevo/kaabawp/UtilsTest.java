/*
 * Tests two Utils helpers on the started main screen. showDialog should fill in the title and
 * message, and its okay button should only dismiss it. isNetworkAvailable should be true for the
 * runner's default network and false once the active network reports DISCONNECTED.
 */
package com.sydevo.kaabawp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Rule
	public final AppRun app = new AppRun(true);

	@Test
	public void showDialogShowsTheErrorAndOnlyDismisses() {
		Utils.showDialog(app.main, "Title", "Message");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Title", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Message", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
		dialog.findViewById(R.id.txtOkay).performClick();
		assertFalse(dialog.isShowing());
		// Unlike the splash's connection dialog, whose Exit kills the process, this dialog leaves
		// the process and the activity running.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(app.main.isFinishing());
	}

	@Test
	public void networkCountsOnlyWhenConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) app.main.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(Utils.isNetworkAvailable(app.main));
		// The info is Wi-Fi and marked available (the true argument) but its state is
		// DISCONNECTED, so the connected state alone decides the result.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(Utils.isNetworkAvailable(app.main));
	}
}
