/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): there
 * is no cast device here, so nothing is ever found and no cast state changes. */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

/**
 * Plays media on the receiver of a session; without a receiver nothing plays and no progress
 * comes.
 */
public class RemoteMediaClient {

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
    }

    public boolean addProgressListener(ProgressListener listener, long periodInMs) {
        return false;
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
