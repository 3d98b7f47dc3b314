/*
 * Stand-in for ExoPlayer's DefaultHttpDataSource: fetches the DataSpec's byte range over HTTP(S)
 * with HttpURLConnection (a Range header when not reading from the start; a server that ignores
 * it is skipped forward). A response other than 200/206 or a body that ends early is an
 * IOException.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource implements HttpDataSource {

    private static final int TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private Uri uri;
    private long bytesRemaining;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestProperty("User-Agent", userAgent);
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            connection.setRequestProperty("Range", range);
        }
        int responseCode = connection.getResponseCode();
        // Only 200 and 206 pass, and a failure is a plain IOException; ExoPlayer's class accepts
        // any 2xx code and throws its InvalidResponseCodeException.
        if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
            close();
            throw new IOException("Response code " + responseCode + " for " + uri);
        }
        inputStream = connection.getInputStream();
        long contentLength = connection.getContentLengthLong();
        // A 200 reply to a ranged request is skipped forward here inside open, unlike ExoPlayer's
        // class, which skips those bytes during the first reads.
        long skip = responseCode == HttpURLConnection.HTTP_OK ? dataSpec.position : 0;
        byte[] skipBuffer = new byte[4096];
        for (long left = skip; left > 0; ) {
            int read = inputStream.read(skipBuffer, 0, (int) Math.min(left, skipBuffer.length));
            if (read < 0) {
                throw new EOFException();
            }
            left -= read;
        }
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else {
            bytesRemaining = contentLength < 0 ? C.LENGTH_UNSET : contentLength - skip;
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(readLength, bytesRemaining);
        int read = inputStream.read(buffer, offset, toRead);
        if (read < 0) {
            if (bytesRemaining != C.LENGTH_UNSET) {
                throw new EOFException();
            }
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
