/*
 * Stand-in for ExoPlayer's FileDataSource: reads a local file (the DataSpec's uri path) from
 * DataSpec.position.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {

    private RandomAccessFile file;
    private Uri uri;
    private long bytesRemaining;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        file = new RandomAccessFile(uri.getPath(), "r");
        file.seek(dataSpec.position);
        bytesRemaining = dataSpec.length == C.LENGTH_UNSET
                ? file.length() - dataSpec.position : dataSpec.length;
        if (bytesRemaining < 0) {
            throw new EOFException();
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int read = file.read(buffer, offset, (int) Math.min(readLength, bytesRemaining));
        if (read < 0) {
            throw new EOFException();
        }
        bytesRemaining -= read;
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * ExoPlayer's FileDataSource sets its uri to null on close, while this stub keeps it, so
     * getUri still returns the last opened uri after close.
     */
    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
