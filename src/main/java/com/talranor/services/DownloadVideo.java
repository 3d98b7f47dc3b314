package com.talranor.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;
import com.talranor.R;

/**
 * Started service that reads a URL and an extension from the intent, infers the media type from
 * them and stops itself at once; binding is not allowed, as onBind returns null.
 */
public class DownloadVideo extends Service {

    public static final int STATUS_FINISHED = 1;

    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return null;
    }

    /******************************************* started service *************************************/
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // Extras are looked up by keys from string resources; a missing URL gives null, and
        // Uri.parse throws on null.
        String url = intent.getStringExtra(getString(R.string.download_url));
        String type = intent.getStringExtra(getString(R.string.download_extention));

        downloadMediaSource(Uri.parse(url), type);
        // Stops only if startId is the latest start request, so a newer pending command keeps the
        // service running; START_REDELIVER_INTENT asks the system to resend the intent if the
        // process is killed before the stop.
        stopSelf(startId);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    private void downloadMediaSource(Uri contentUri, String extension) {

        // Infers the stream type from the extension, or from the last path segment; the result is not used
        String fileName = !TextUtils.isEmpty(extension) ? "." + extension : contentUri.getLastPathSegment();
        Util.inferContentType(fileName);
    }
}
