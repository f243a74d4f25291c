/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): there
 * is no cast device here, so nothing is ever found and no cast state changes. */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * A connection to a receiver. None is ever made here, so no instance exists.
 */
public class CastSession {

    private final RemoteMediaClient mRemoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    public boolean isConnected() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return mRemoteMediaClient;
    }
}
