/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast.framework): there
 * is no cast device here, so nothing is ever found and no cast state changes. */
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {

    void onSessionStarted(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionEnded(T session, int error);
}
