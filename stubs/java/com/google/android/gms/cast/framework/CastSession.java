/*
 * Stand-in for the Cast framework's CastSession: the session with the stand-in device, connected
 * from CastContext.connectDevice until the device disconnects; its RemoteMediaClient holds the
 * device's queue.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private boolean connected = true;

    CastSession() {
    }

    void end() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
