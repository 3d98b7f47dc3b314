/*
 * Stand-in for ExoPlayer's CacheDataSink: writes the bytes of a DataSpec (which carries the cache
 * key) into cache files of at most maxCacheFileSize bytes each, committing each file to the cache
 * when it is full or the sink is closed.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheDataSink implements DataSink {

    private final Cache cache;
    private final long maxCacheFileSize;
    private DataSpec dataSpec;
    private File file;
    private OutputStream outputStream;
    private long fileBytesWritten;
    private long totalBytesWritten;

    public CacheDataSink(Cache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        // ExoPlayer's sink skips a DataSpec of unset length unless the DataSpec allows caching
        // unknown lengths, while this stub caches it anyway.
        this.dataSpec = dataSpec;
        totalBytesWritten = 0;
        openNextFile();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        int written = 0;
        while (written < length) {
            if (fileBytesWritten == maxCacheFileSize) {
                closeCurrentFile();
                openNextFile();
            }
            int count = (int) Math.min(length - written, maxCacheFileSize - fileBytesWritten);
            outputStream.write(buffer, offset + written, count);
            written += count;
            fileBytesWritten += count;
            totalBytesWritten += count;
        }
    }

    @Override
    public void close() throws IOException {
        if (outputStream != null) {
            closeCurrentFile();
        }
    }

    private void openNextFile() throws IOException {
        file = cache.startFile(dataSpec.key, dataSpec.absoluteStreamPosition + totalBytesWritten,
                maxCacheFileSize);
        outputStream = new BufferedOutputStream(new FileOutputStream(file));
        fileBytesWritten = 0;
    }

    private void closeCurrentFile() throws IOException {
        // Here the file is committed even when closing its stream fails, while ExoPlayer's sink
        // deletes the file in that case.
        try {
            outputStream.close();
        } finally {
            outputStream = null;
            cache.commitFile(file);
        }
    }
}
