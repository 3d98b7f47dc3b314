package com.talranor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity broadcasts and tells its listeners only when the connection really went
 * up or down; a broadcast that repeats the known state (e.g. the sticky one delivered on every
 * registration) reports nothing.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();
    private boolean connected;

    public NetworkStateReceiver(Context context) {
        connected = Utils.checkNetConnection(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowConnected = Utils.checkNetConnection(context);
        if (nowConnected == connected) {
            return;
        }
        connected = nowConnected;
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            if (connected) {
                listener.onNetworkAvailable();
            } else {
                listener.onNetworkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }
}
