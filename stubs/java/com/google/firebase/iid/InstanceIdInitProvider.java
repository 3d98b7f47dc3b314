/*
 * Stand-in for the init provider that Firebase's instance-id library adds to an app through its
 * manifest (merged into the app's; here the app's manifest declares it). The platform creates it at
 * the app's start: it makes this install's token and, when the token is new, hands it to the app's
 * INSTANCE_ID_EVENT service (onTokenRefresh) on the main thread, after Application.onCreate. The
 * host (Robolectric) runs no started service, so the service is created here.
 */
package com.google.firebase.iid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class InstanceIdInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context app = getContext().getApplicationContext();
        FirebaseInstanceId.getInstance().attach(app);
        if (!FirebaseInstanceId.getInstance().makeToken()) {
            return true;
        }
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResolveInfo info : app.getPackageManager().queryIntentServices(event, 0)) {
                try {
                    ((FirebaseInstanceIdService) app.getClassLoader().loadClass(info.serviceInfo.name)
                            .getDeclaredConstructor().newInstance()).refresh(app);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
