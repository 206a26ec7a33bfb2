/*
 * Startup screen that stores the font and display sizes in Utils, then requests the category list
 * from the API. On a good JSON reply it stores the parsed categories and ad unit IDs in static
 * fields, then opens MainActivity and finishes. Init must run before any text is styled, because
 * the progress label and the dialogs read Utils.font. The request runs in an AsyncTask whose
 * result comes back on the main thread to parseCategoryResponse. No network, a failed request or a
 * bad reply each end in a dialog that cannot be dismissed, and its only button ends the process.
 */
package com.sydevo.kaabawp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydevo.kaabawp.category.CategoryFragment;
import com.sydevo.kaabawp.category.CategoryItem;
import com.sydevo.kaabawp.progressbar.DilatingDotsProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends Activity {

	/**
	 * Kept so onDestroy can cancel the request; it stays null when no network was found at start.
	 */
	private getCategory categoryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Must come before the setTypeface calls below, which read Utils.font.
		Init();

		DilatingDotsProgressBar progressBar = (DilatingDotsProgressBar) findViewById(R.id.progressBar);
		progressBar.showNow();

		TextView txtPleaseWait = (TextView) findViewById(R.id.txtPleaseWait);
		txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);

		// Even with zero delay, the runnable runs on a later pass of the main looper, after
		// onCreate has returned, so the layout is already set.
		int SPLASH_TIME_OUT = 0;

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (Utils.isNetworkAvailable(SplashScreen.this)) {
					categoryTask = new getCategory();
					categoryTask.execute(Utils.APIPath + "category");
				} else
					showDialog(Utils.internetErrorTitle, Utils.internetErrorMessage);
			}
		}, SPLASH_TIME_OUT);
	}

	// A cancelled task skips onPostExecute, so nothing reaches this activity once it is gone.
	@Override
	protected void onDestroy() {
		if (categoryTask != null)
			categoryTask.cancel(true);
		super.onDestroy();
	}

	private void Init() {
		Utils.font = Typeface.createFromAsset(getAssets(), Utils.fontName);

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		Utils.screenWidth = dm.widthPixels;
		Utils.screenHeight = dm.heightPixels;
		// Integer division; for example, a screen 1920 pixels tall gives 160.
		Utils.textBoxSize = dm.heightPixels / 12;
	}

	/**
	 * Posts the form field menuCategory_id to the URL in params[0] and keeps the raw body in
	 * responseString. The status code is never read, so any body is passed on to
	 * parseCategoryResponse, which decides if it is usable.
	 */
	private class getCategory extends AsyncTask<String, Void, Boolean> {

		private String responseString;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean boolResult = false;
			try {

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(params[0]);

				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
				nameValuePair.add(new BasicNameValuePair("menuCategory_id", Utils.menuCategory_id));

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePair);
				entity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");
				httpPost.setHeader("Accept", "application/json");
				httpPost.setEntity(entity);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity responseEntity = httpResponse.getEntity();

				if (responseEntity != null) {
					responseString = EntityUtils.toString(httpResponse.getEntity());
					boolResult = true;
				}

			} catch (Exception ex) {
				// Any exception, from building the request to reading the body, becomes false and
				// leads to the network error dialog.
				boolResult = false;
			}
			return boolResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// Runs on the main thread, so it can show a dialog or start an activity directly.
			if (result)
				parseCategoryResponse(responseString);
			else
				showDialog(Utils.internetErrorTitle, Utils.internetErrorMessage);
		}
	}

	/**
	 * Reads the same body twice: Gson fills CategoryFragment.categoryItem, and org.json reads the
	 * optional "Ad" array. Only a reply with non-null data and status "success" moves on to
	 * MainActivity.
	 */
	private void parseCategoryResponse(String _responseString) {
		try {
			Gson gson = new Gson();
			CategoryFragment.categoryItem = gson.fromJson(_responseString, CategoryItem.class);

			// If status is absent, equals throws a NullPointerException; the catch below turns
			// that into the response error dialog.
			if (CategoryFragment.categoryItem != null && CategoryFragment.categoryItem.data != null && CategoryFragment.categoryItem.status.equals("success")) {
				JSONObject jsonObj = new JSONObject(_responseString);

				// Both arrays are reset even when "Ad" is absent, so the Utils ad helpers then
				// find empty arrays instead of null.
				Utils.bannerIDs = new JSONArray();
				Utils.fullScreenIDs = new JSONArray();

				if (jsonObj.has("Ad")) {
					JSONArray adJSONArray = jsonObj.getJSONArray("Ad");

					for (int i = 0; i < adJSONArray.length(); i++) {
						JSONObject obj = adJSONArray.getJSONObject(i);

						// Index i of both arrays holds the banner and full-screen IDs from the
						// same Ad object. A missing key throws, the catch shows the error dialog,
						// and MainActivity is not opened.
						Utils.bannerIDs.put(i, obj.getString("bannar"));
						Utils.fullScreenIDs.put(i, obj.getString("full"));
					}
				}

				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);

				// Removes the splash screen from the back stack, so Back from MainActivity does
				// not return here.
				finish();
			} else {
				showDialog(Utils.exceptionTitle, Utils.exceptionMessage);
			}

		} catch (Exception ex) {
			showDialog(Utils.exceptionTitle, Utils.exceptionMessage);
			ex.printStackTrace();
		}
	}

	/**
	 * Same layout as Utils.showDialog, but the button reads "Exit" and ends the process, because
	 * the app cannot go on without the category data.
	 */
	private void showDialog(String title, String message) {
		final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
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
		txtOkay.setText("Exit");
		txtOkay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Ends the process at once, without running the remaining lifecycle callbacks.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		dialog.show();
	}
}
