package com.talranor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talranor.app.Logger;

public class ForceUpdateChecker {
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";

    public static final String KEY_CURRENT_VERSION = "force_update_current_version";

    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public static final String KEY_UPDATE_TITLE = "force_update_title";

    public static final String KEY_UPDATE_MESSAGE = "force_update_message";

    private OnUpdateNeededListener onUpdateNeededListener;

    private Context context;

    /**
     * Called only when the remote minimum version is higher than the installed one.
     */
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

        /**
         * Builds and checks at once; the listener must be set first or a needed update throws.
         */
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

    /**
     * Reads values already activated in Remote Config; it does not fetch.
     */
    public void check() {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();

        if (instance.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = instance.getString(KEY_CURRENT_VERSION);
            String updateMessage = instance.getString(KEY_UPDATE_MESSAGE);
            String updateTitle = instance.getString(KEY_UPDATE_TITLE);
            String appVersion = getAppVersion(context);
            // Dots are removed and the digits compared as one number, e.g. "1.0.7" gives 107 and
            // "1.1.0" gives 110. Versions with different segment widths compare wrongly, e.g.
            // "1.10" gives 110 but "2.0" gives 20.
            String appVersionNumber = appVersion.replace(".", "");
            String cVersionNumber = currentVersion.replace(".", "");

            // Throws NumberFormatException if either string is empty or holds other non-digits.
            long aVN = Long.parseLong(appVersionNumber);
            long cVN = Long.parseLong(cVersionNumber);

            String updateUrl = instance.getString(KEY_UPDATE_URL);

            if (cVN > aVN) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl, updateTitle, updateMessage);
            }
        }
    }

    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Letters and hyphens are stripped so suffixes like "-beta" leave only the digits and
            // dots.
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (Exception e) {
            Logger.logError(e);
        }

        return result;
    }

}
