/*
 * Static helpers only, and the private constructor blocks instances, so every log line shares the
 * same tag.
 */
package com.talranor.app;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Writes the app's log lines through android.util.Log under one tag and shows short and long
 * toast messages.
 */
public final class Logger {

    private static final String TAG = "talranor";

    private Logger() {
    }

    public static void logError(Throwable throwable) {
        // String.valueOf turns a throwable with no message into the text "null", so a message
        // string is always passed.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logErrorThrowable(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void showShortMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
