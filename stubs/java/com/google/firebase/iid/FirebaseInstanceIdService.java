/*
 * Stand-in for Firebase's FirebaseInstanceIdService: a plain Service. Creating it makes this
 * install's token available to FirebaseInstanceId; onTokenRefresh is for the subclass and is
 * called by whoever runs the service (a test or host), as no messaging service does it here.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.getInstance().attach(this);
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
