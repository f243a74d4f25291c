/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): one
 * stand-in receiver is found; choosing it starts a session whose remote media client keeps what
 * the app loads and plays nothing. */
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {

    void onSessionStarted(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionEnded(T session, int error);
}
