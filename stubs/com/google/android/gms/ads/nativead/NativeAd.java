/* Stand-in for the unserved Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever
 * served here; every load ends in onAdFailedToLoad, posted on the main looper. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * No instance is ever made here, since no native ad loads.
 */
public abstract class NativeAd {

    public abstract MediaContent getMediaContent();

    public abstract String getAdvertiser();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
