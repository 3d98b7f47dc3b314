/*
 * Decides whether the installed app is older than a minimum version published through Firebase
 * Remote Config, and if so calls a listener with the store URL, title and message. Builder
 * collects a context and a listener; its check() builds the checker and runs it at once. check
 * reads whatever values the Remote Config instance currently holds, since nothing here fetches
 * them, so fetching and activating must happen before it is called. The listener fires only when
 * the required flag is true and the remote version is strictly higher than the installed one.
 */
package com.talranor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talranor.app.Logger;

public class ForceUpdateChecker {
    /**
     * Remote Config parameter names that hold the update flag, minimum version, store URL, dialog
     * title and dialog message.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";

    public static final String KEY_CURRENT_VERSION = "force_update_current_version";

    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public static final String KEY_UPDATE_TITLE = "force_update_title";

    public static final String KEY_UPDATE_MESSAGE = "force_update_message";

    private OnUpdateNeededListener onUpdateNeededListener;

    private Context context;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, String updateTitle, String updateMessage);
    }

    public static class Builder {

        private Context context;

        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();
            return forceUpdateChecker;
        }
    }

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public void check() {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();

        // An unset boolean parameter reads as false, which skips the check entirely.
        if (instance.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = instance.getString(KEY_CURRENT_VERSION);
            String updateMessage = instance.getString(KEY_UPDATE_MESSAGE);
            String updateTitle = instance.getString(KEY_UPDATE_TITLE);
            String appVersion = getAppVersion(context);
            String updateUrl = instance.getString(KEY_UPDATE_URL);

            // The versions are compared segment by segment, so "1.10" is below "2.0" and above
            // "1.9". Throws NumberFormatException if a segment holds other than digits.
            if (compareVersions(currentVersion, appVersion) > 0) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl, updateTitle, updateMessage);
            }
        }
    }

    /**
     * Returns -1, 0 or 1. A missing or empty segment counts as 0, so "1.2" equals "1.2.0" and
     * "1..2" equals "1.0.2"; "1.10" against "1.9" returns 1 because 10 > 9.
     */
    private static int compareVersions(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            long x = i < as.length && !as[i].isEmpty() ? Long.parseLong(as[i]) : 0;
            long y = i < bs.length && !bs[i].isEmpty() ? Long.parseLong(bs[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Removes letters and hyphens from the version name, so "1.0.7-beta" becomes "1.0.7". If the
     * lookup fails it returns "", which compareVersions reads as 0, so any positive remote version
     * triggers the listener.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (Exception e) {
            Logger.logError(e);
        }

        return result;
    }

}
