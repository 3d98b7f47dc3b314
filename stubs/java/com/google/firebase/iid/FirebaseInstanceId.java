/*
 * Stand-in for Firebase's FirebaseInstanceId: no messaging service here. The token is made once
 * per install (a random id kept in the app's SharedPreferences) and stays the same afterwards. It
 * is made at the app's start (InstanceIdInitProvider); before that getToken() gives null, as the
 * real one does while no token exists yet.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private Context context;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Makes this install's token if there is none yet; true if it was made now. */
    synchronized boolean makeToken() {
        boolean made = !context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).contains("token");
        getToken();
        return made;
    }

    public synchronized String getToken() {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
