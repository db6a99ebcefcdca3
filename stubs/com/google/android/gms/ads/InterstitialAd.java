// Stand-in for the Google Mobile Ads interstitial (an ad service is not rebuilt here).
// There is no ad server: a load makes an ad ready at once, and showing it only logs
// and uses it up.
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

  public void loadAd(AdRequest request) {
    // Ready at once; the real ad loads asynchronously.
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded) {
      Log.i("InterstitialAd", "Interstitial shown for " + adUnitId);
      loaded = false;
    }
  }
}
