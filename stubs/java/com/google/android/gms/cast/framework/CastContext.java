/*
 * Stand-in for the Cast framework's CastContext. It stands for a Cast device next to this one: no
 * device is connected until a run or test calls connectDevice() (stand-in only, not in the real
 * SDK); then the session manager holds a connected CastSession whose RemoteMediaClient keeps the
 * queue the app sends to it. disconnectDevice() (stand-in only) ends it. As in the framework,
 * getSharedInstance needs the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME naming an
 * OptionsProvider.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static final SessionManager sessionManager = new SessionManager();
    private static CastContext instance;

    private final CastOptions castOptions;

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            String providerName;
            try {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                providerName = info.metaData != null ? info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
            } catch (PackageManager.NameNotFoundException e) {
                providerName = null;
            }
            if (providerName == null) {
                throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
            try {
                OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
                instance = new CastContext(provider.getCastOptions(app));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make the options provider " + providerName, e);
            }
        }
        return instance;
    }

    /**
     * Stand-in only: a Cast device connects, and its session becomes the current one.
     */
    public static CastSession connectDevice() {
        CastSession session = new CastSession();
        sessionManager.setCurrentCastSession(session);
        return session;
    }

    /**
     * Stand-in only: the device disconnects; there is no session afterwards.
     */
    public static void disconnectDevice() {
        sessionManager.setCurrentCastSession(null);
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
