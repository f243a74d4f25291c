/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): one
 * stand-in receiver is found; choosing it starts a session whose remote media client keeps what
 * the app loads and plays nothing. */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

/**
 * Plays media on the receiver of a session; the stand-in receiver keeps what was loaded but plays
 * nothing, so no progress comes.
 */
public class RemoteMediaClient {

    private MediaInfo mMediaInfo;

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        mMediaInfo = mediaInfo;
    }

    /** The media loaded last, or null. */
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public boolean addProgressListener(ProgressListener listener, long periodInMs) {
        return false;
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
