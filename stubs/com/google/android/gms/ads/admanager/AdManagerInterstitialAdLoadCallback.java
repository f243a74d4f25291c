/* Stand-in for the unserved Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever
 * served here; every load ends in onAdFailedToLoad, posted on the main looper. */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
