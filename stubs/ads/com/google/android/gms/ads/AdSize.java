// Stand-in for the ad SDK's AdSize (no ad service here): only the banner height, in dp.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * The SDK's smart banner height depends on the screen height, but this stub always uses 50 dp.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
