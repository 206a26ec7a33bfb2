// Stand-in for the ad SDK's banner view (no ad service here): loadAd shows a plain grey strip
// of the ad size's height and reports it loaded on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(Color.LTGRAY);
		// Without setAdSize this throws a NullPointerException. The SDK also requires an ad unit
		// ID before loading, which this stub never checks.
		setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				adListener.onAdLoaded();
			}
		});
	}
}
