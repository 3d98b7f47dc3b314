/*
 * Stand-in for the Cast framework's OptionsProvider: the app's class named by the manifest
 * meta-data CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY gives the CastOptions.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);
}
