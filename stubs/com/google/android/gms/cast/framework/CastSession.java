/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): one
 * stand-in receiver is found; choosing it starts a session whose remote media client keeps what
 * the app loads and plays nothing. */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * A connection to the stand-in receiver, made when it is chosen and ended by the SessionManager.
 */
public class CastSession {

    private final RemoteMediaClient mRemoteMediaClient = new RemoteMediaClient();
    boolean mConnected = true;

    CastSession() {
    }

    public boolean isConnected() {
        return mConnected;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return mRemoteMediaClient;
    }
}
