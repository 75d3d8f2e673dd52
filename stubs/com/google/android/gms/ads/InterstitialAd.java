/*
 * Stand-in for the AdMob interstitial, which no registry here serves: a request loads at once,
 * with no network, and showing it logs the ad it would show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Loads at once, even with no ad unit id set, where real AdMob throws.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("Ads", "AdMob interstitial shown: " + adUnitId);
		loaded = false;
	}
}
