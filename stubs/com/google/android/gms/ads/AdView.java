/*
 * Stand-in for the AdMob banner, which no registry here serves: a plain view that logs the banner
 * it would show, with no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Draws nothing here; real AdMob fetches and displays the banner.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "AdMob banner shown");
	}
}
