/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): there
 * is no cast device here, so nothing is ever found and no cast state changes. */
package com.google.android.gms.cast.framework;

public class SessionManager {

    SessionManager() {
    }

    /**
     * No device is ever connected, so there is no current session.
     */
    public CastSession getCurrentCastSession() {
        return null;
    }

    /**
     * No session ever starts or ends, so the listener is never called.
     */
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    }

    public void endCurrentSession(boolean stopCasting) {
    }
}
