/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): there
 * is no cast device here, so nothing is ever found and no cast state changes. */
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
     * With no device the cast state never changes, so the listener is never called.
     */
    public void addCastStateListener(CastStateListener listener) {
    }
}
