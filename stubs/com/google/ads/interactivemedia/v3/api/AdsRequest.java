/* Stand-in for the unserved IMA SDK (com.google.ads.interactivemedia.v3.api): no video ad is ever
 * served here; requestAds ends in an AdErrorEvent, posted on the main looper, so no ad manager is
 * ever loaded. */
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public final class AdsRequest {

    private String mAdTagUrl;
    private ContentProgressProvider mContentProgressProvider;

    AdsRequest() {
    }

    public void setAdTagUrl(String adTagUrl) {
        mAdTagUrl = adTagUrl;
    }

    String getAdTagUrl() {
        return mAdTagUrl;
    }

    public void setContentProgressProvider(ContentProgressProvider provider) {
        mContentProgressProvider = provider;
    }
}
