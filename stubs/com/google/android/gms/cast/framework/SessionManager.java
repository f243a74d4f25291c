/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): one
 * stand-in receiver is found; choosing it starts a session whose remote media client keeps what
 * the app loads and plays nothing. */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<SessionManagerListener<CastSession>> mListeners = new ArrayList<>();
    private CastSession mSession;

    SessionManager() {
    }

    /**
     * The session connected to the receiver, or null when none is.
     */
    public CastSession getCurrentCastSession() {
        return mSession;
    }

    @SuppressWarnings("unchecked")
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        mListeners.add((SessionManagerListener<CastSession>) listener);
    }

    /**
     * The receiver was chosen: a new session connects to it at once.
     */
    void startSession() {
        endCurrentSession(false);
        mSession = new CastSession();
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(mListeners)) {
            listener.onSessionStarted(mSession, "1");
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = mSession;
        if (session == null) {
            return;
        }
        mSession = null;
        session.mConnected = false;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(mListeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
