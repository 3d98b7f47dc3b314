/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service with no
 * connection to a push service. The host (a run or test) hands messages and tokens to
 * onMessageReceived / onNewToken of the subclass.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
