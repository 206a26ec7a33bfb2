/*
 * Process-wide static state and helpers shared by the screens: API and message strings, the font
 * and screen sizes set by SplashScreen.Init, and the ad unit ID arrays filled from the category
 * reply. Both ad helpers look up IDs by index in those arrays, so the splash parse must run first.
 * A missing array or index throws, the exception is caught, and no ad is shown. ShowFullScreenAds
 * also keeps one call counter that all callers share.
 */
package com.sydevo.kaabawp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;

public class Utils {

	/**
	 * Null until SplashScreen.Init loads it from fontName.
	 */
	public static Typeface font;

	public static String menuCategory_id = "17"; // Kabba

	public static String folderName = "/WPKaaba";
	public static String APIPath = "http://api.wallpapers.example/api/";
	public static String ImagesPath = "http://api.wallpapers.example/files/category/photo/";

	public static String internetErrorMessage = "Connection is too slow or May be off.\nPlease Try Later";
	public static String internetErrorTitle = "Internet Connection";

	public static String shareTitle = "Share Via";
	public static String shareMessage = ". Save and Set HD Wallpapers from here,\n\n";

	public static String exceptionTitle = "Response";
	public static String exceptionMessage = "Failed to get Response from the Server.\nPlease try Later.";

	public static int screenWidth, screenHeight;

	public static InterstitialAd interstitial;

	/**
	 * Counts calls to ShowFullScreenAds since the last load attempt; count is the threshold.
	 * Starting from 0, calls 1 to 10 raise it to 10, the 11th call loads an ad and resets it to 0.
	 */
	public static int ad_counter = 0;
	public static int count = 10;

	public static boolean isProgressBarCancelable = false;

	public static JSONArray bannerIDs;

	public static JSONArray fullScreenIDs;

	/**
	 * Set by SplashScreen.Init to one twelfth of the screen height.
	 */
	public static int textBoxSize = 0;

	public static String companyName = "\u00a92015-2016 Sample Studio";
	public static String rightsReserved = "All Rights Reserved";
	public static String fontName = "font/CaviarDreams.ttf";
	public static String websiteName = "www.wallpapers.example";

	/**
	 * The button here only dismisses the dialog, so the app keeps running.
	 */
	public static void showDialog(Context _mContext, String title, String message) {
		final Dialog dialog = new Dialog(_mContext, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_error);
		dialog.setCancelable(false);

		TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
		txtMessage.setTypeface(Utils.font, Typeface.BOLD);
		txtMessage.setText(message);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtTitle.setTypeface(Utils.font, Typeface.BOLD);
		txtTitle.setText(title);

		TextView txtOkay = (TextView) dialog.findViewById(R.id.txtOkay);
		txtOkay.setTypeface(Utils.font, Typeface.BOLD);
		txtOkay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * True only when an active network exists and reports itself connected; this does not show
	 * that the API server can be reached.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Adds a smart banner to adViewLayout and shows the layout when an ad loads. The layout is
	 * hidden when loading fails or the ad is closed.
	 */
	public static void ShowAds(final LinearLayout adViewLayout, final Context _mContext, int index) {
		try {
			AdRequest adRequest = new AdRequest.Builder().build();

			AdListener adListener = new AdListener() {

				@Override
				public void onAdLoaded() {
					adViewLayout.setVisibility(View.VISIBLE);
					super.onAdLoaded();
				}

				@Override
				public void onAdClosed() {
					adViewLayout.setVisibility(View.GONE);
					super.onAdClosed();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					adViewLayout.setVisibility(View.GONE);
					super.onAdFailedToLoad(errorCode);
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}
			};

			AdView adView = new AdView(_mContext);
			adView.setAdSize(AdSize.SMART_BANNER);
			// A null bannerIDs or an out-of-range index throws before addView, so no banner view
			// is added.
			adView.setAdUnitId(bannerIDs.getString(index));
			adViewLayout.addView(adView);
			// With an empty ID no load is started, so the layout keeps whatever visibility it had.
			if (!adView.getAdUnitId().equals(""))
				adView.loadAd(adRequest);
			adView.setAdListener(adListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void ShowFullScreenAds(Context _mContext, int index) {
		try {
			AdRequest adRequest = new AdRequest.Builder().build();

			if (ad_counter >= count) {
				// Replaces the shared interstitial field on every load, and the listener below
				// reads that field.
				interstitial = new InterstitialAd(_mContext);

				interstitial.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						// Shows the ad as soon as it finishes loading, whichever screen is in
						// front at that moment.
						if (interstitial.isLoaded())
							interstitial.show();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}
				});

				interstitial.setAdUnitId(fullScreenIDs.getString(index));
				if (!interstitial.getAdUnitId().equals(""))
					interstitial.loadAd(adRequest);

				// Reset even when the ID is empty and nothing loads, so the next load attempt is
				// again 11 calls away.
				ad_counter = 0;
			} else {
				ad_counter++;
			}
		} catch (Exception ex) {
			// A failed lookup also resets the counter, so the next load attempt waits another full
			// cycle.
			ad_counter = 0;
		}
	}
}
