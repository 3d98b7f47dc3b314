/*
 * Stand-in for the Cast framework's SessionManager: holds the session of the connected stand-in
 * device (see CastContext.connectDevice), or none.
 */
package com.google.android.gms.cast.framework;

public class SessionManager {

    private CastSession currentCastSession;

    SessionManager() {
    }

    synchronized void setCurrentCastSession(CastSession session) {
        if (currentCastSession != null) {
            currentCastSession.end();
        }
        currentCastSession = session;
    }

    public synchronized CastSession getCurrentCastSession() {
        return currentCastSession;
    }
}
