/*
 * Checks ads on a started main screen. The banner container should hold one AdView with the first
 * banner id, and Utils.ShowFullScreenAds should build an interstitial only on its eleventh call,
 * using unit id index 2, and then reset its counter.
 */
package com.sydevo.kaabawp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Rule
	public final AppRun app = new AppRun(true);

	@Test
	public void pagerShowsTheFirstBannerOnceItLoads() {
		LinearLayout adView = (LinearLayout) app.main.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertEquals(1, adView.getChildCount());
		assertEquals("banner-unit-1", ((AdView) adView.getChildAt(0)).getAdUnitId());
	}

	@Test
	public void everyEleventhCallRequestsAnInterstitial() {
		// Starting from a zero counter and no interstitial makes the call count exact: calls 1 to
		// 10 must leave it null.
		Utils.ad_counter = 0;
		Utils.interstitial = null;
		for (int call = 1; call <= 10; call++)
			Utils.ShowFullScreenAds(app.main, 2);
		assertNull(Utils.interstitial);
		Utils.ShowFullScreenAds(app.main, 2);
		assertEquals("full-unit-3", Utils.interstitial.getAdUnitId());
		assertEquals(0, Utils.ad_counter);
	}
}
