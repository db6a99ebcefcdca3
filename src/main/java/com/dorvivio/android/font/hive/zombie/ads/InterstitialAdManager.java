/*
 * Keeps one shared interstitial ad from the Google Mobile Ads library: loadInterstitial builds it
 * for a fixed ad unit and starts a load, and getInterstitialAd returns that static object, which
 * is null until the first load.
 */
package com.dorvivio.android.font.hive.zombie.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
	
	private static InterstitialAdManager instance;
	private static InterstitialAd interstitialAd;


	public static InterstitialAdManager getInstance() {
		if (instance == null) {
			instance = new InterstitialAdManager();
		}
		return instance;
	}

	public static void loadInterstitial(Context context) {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
	}

	public static InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}
}
