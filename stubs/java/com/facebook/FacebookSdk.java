/*
 * Stand-in for the Facebook SDK's FacebookSdk: only records that the SDK was initialised, which
 * LoginManager requires before a login, as the real SDK does. No network.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
