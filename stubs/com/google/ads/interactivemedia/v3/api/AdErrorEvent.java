/* Stand-in for the unserved IMA SDK (com.google.ads.interactivemedia.v3.api): no video ad is ever
 * served here; requestAds ends in an AdErrorEvent, posted on the main looper, so no ad manager is
 * ever loaded. */
package com.google.ads.interactivemedia.v3.api;

public final class AdErrorEvent {

    private final String mMessage;

    AdErrorEvent(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
