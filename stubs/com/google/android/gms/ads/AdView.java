/* Stand-in for the unserved Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever
 * served here; every load ends in onAdFailedToLoad, posted on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner slot that stays empty: loadAd reports the failure to the listener set at that time.
 */
public class AdView extends FrameLayout {

    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(new LoadAdError("No fill for " + mAdUnitId + ": ads are not served here."));
            }
        });
    }

    public void destroy() {
        mAdListener = null;
    }
}
