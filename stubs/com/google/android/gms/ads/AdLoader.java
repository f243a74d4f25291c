/* Stand-in for the unserved Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever
 * served here; every load ends in onAdFailedToLoad, posted on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Native ad loader: loadAd never delivers an ad and reports the failure to the AdListener.
 */
public class AdLoader {

    private final String mAdUnitId;
    private final AdListener mAdListener;

    private AdLoader(String adUnitId, AdListener adListener) {
        mAdUnitId = adUnitId;
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(new LoadAdError("No fill for " + mAdUnitId + ": ads are not served here."));
            }
        });
    }

    public static class Builder {

        private final String mAdUnitId;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAdUnitId, mAdListener);
        }
    }
}
