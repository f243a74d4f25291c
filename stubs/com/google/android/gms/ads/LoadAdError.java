/* Stand-in for the unserved Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever
 * served here; every load ends in onAdFailedToLoad, posted on the main looper. */
package com.google.android.gms.ads;

public class LoadAdError {

    public LoadAdError(String message) {
    }
}
