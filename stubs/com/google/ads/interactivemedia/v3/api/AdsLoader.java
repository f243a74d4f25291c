/* Stand-in for the unserved IMA SDK (com.google.ads.interactivemedia.v3.api): no video ad is ever
 * served here; requestAds ends in an AdErrorEvent, posted on the main looper, so no ad manager is
 * ever loaded. */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AdsLoader {

    private final List<AdErrorEvent.AdErrorListener> mAdErrorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> mAdsLoadedListeners = new ArrayList<>();

    AdsLoader() {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mAdErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mAdsLoadedListeners.add(listener);
    }

    /**
     * No ad is served, so every error listener hears of it; the loaded listeners never do.
     */
    public void requestAds(AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdErrorEvent event = new AdErrorEvent("No ad for " + request.getAdTagUrl() + ": ads are not served here.");
            for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(mAdErrorListeners)) {
                listener.onAdError(event);
            }
        });
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
