/*
 * Stand-in for ExoPlayer's Util: the helpers this app calls (SDK level, user agent, UTF-8 bytes,
 * content type from a file name).
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {}

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.9";
    }

    public static byte[] getUtf8Bytes(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /** The content type a file name (or path) suggests: .mpd DASH, .m3u8 HLS, .ism(l) SS, else other. */
    @C.ContentType
    public static int inferContentType(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (name.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (name.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
