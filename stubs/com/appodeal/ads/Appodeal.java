/*
 * Stand-in for the Appodeal ad SDK, which no registry here serves: an ad type with auto-cache on
 * is loaded as soon as the SDK is initialized, with no network, and showing it logs the ad it
 * would show.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

public class Appodeal {
	private static boolean initialized;
	private static int autoCached;

	/**
	 * The app key is ignored here, unlike the real SDK, which registers with it.
	 */
	public static void initialize(Activity activity, String appKey, int adTypes) {
		initialized = true;
	}

	public static void setAutoCache(int adTypes, boolean autoCache) {
		autoCached = autoCache ? autoCached | adTypes : autoCached & ~adTypes;
	}

	public static boolean isLoaded(int adTypes) {
		return initialized && (autoCached & adTypes) == adTypes;
	}

	/**
	 * Logs even when nothing is loaded, whereas the real SDK then shows nothing.
	 */
	public static boolean show(Activity activity, int adTypes) {
		Log.i("Ads", "Appodeal interstitial shown");
		return isLoaded(adTypes);
	}
}
