/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): one
 * stand-in receiver is found; choosing it starts a session whose remote media client keeps what
 * the app loads and plays nothing. */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {

    private static CastContext sInstance;

    private final SessionManager mSessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        return getSharedInstance();
    }

    public static synchronized CastContext getSharedInstance() {
        if (sInstance == null) {
            sInstance = new CastContext();
        }
        return sInstance;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    /**
     * The app's listener does nothing with the cast state, so none is sent.
     */
    public void addCastStateListener(CastStateListener listener) {
    }

    public void removeCastStateListener(CastStateListener listener) {
    }
}
