/*
 * Stand-in for Firebase's FirebaseInstanceIdService: a plain Service. Creating it makes this
 * install's token available to FirebaseInstanceId; onTokenRefresh is for the subclass and is
 * called when the token is made at the app's start (InstanceIdInitProvider).
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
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

    /** The platform's part: the service is created on the app's context and told of the new token. */
    void refresh(Context app) {
        attachBaseContext(app);
        onCreate();
        onTokenRefresh();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
