/* Stand-in for the unserved IMA SDK (com.google.ads.interactivemedia.v3.api): no video ad is ever
 * served here; requestAds ends in an AdErrorEvent, posted on the main looper, so no ad manager is
 * ever loaded. */
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {

    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long mCurrentTimeMs;
    private final long mDurationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        mCurrentTimeMs = currentTimeMs;
        mDurationMs = durationMs;
    }
}
