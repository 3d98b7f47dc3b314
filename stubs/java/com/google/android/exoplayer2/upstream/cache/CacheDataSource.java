/*
 * Stand-in for ExoPlayer's CacheDataSource: reads a resource (cache key: DataSpec.key, else the
 * uri) span by span from the cache through the cache read source, and the parts not cached from
 * upstream; when given a sink, bytes read from upstream are also written through it into the cache
 * and the resource's length is recorded. With FLAG_IGNORE_CACHE_ON_ERROR a cache read error sends
 * the rest of the read to upstream. Cache read events are not reported to the EventListener.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.EOFException;
import java.io.IOException;

public final class CacheDataSource implements DataSource {

    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    private final Cache cache;
    private final DataSource upstreamDataSource;
    private final DataSource cacheReadDataSource;
    private final DataSink cacheWriteDataSink;
    private final boolean ignoreCacheOnError;
    private Uri uri;
    private String key;
    private long readPosition;
    private long bytesRemaining;
    private DataSource currentDataSource;
    private long currentLength;
    private boolean currentIsCache;
    private boolean writingToCache;
    private boolean ignoreCache;

    public CacheDataSource(Cache cache, DataSource upstreamDataSource, DataSource cacheReadDataSource,
                           DataSink cacheWriteDataSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstreamDataSource = upstreamDataSource;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheWriteDataSink = cacheWriteDataSink;
        // Only FLAG_IGNORE_CACHE_ON_ERROR is read here, so other flags such as ExoPlayer's
        // FLAG_BLOCK_ON_CACHE have no effect in this stub.
        ignoreCacheOnError = (flags & FLAG_IGNORE_CACHE_ON_ERROR) != 0;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        key = dataSpec.key != null ? dataSpec.key : uri.toString();
        readPosition = dataSpec.position;
        bytesRemaining = dataSpec.length;
        // Each open resets ignoreCache, while ExoPlayer's CacheDataSource keeps a seen cache error
        // for the life of the source.
        ignoreCache = false;
        if (bytesRemaining == C.LENGTH_UNSET) {
            long contentLength = cache.getContentLength(key);
            if (contentLength != C.LENGTH_UNSET) {
                bytesRemaining = contentLength - readPosition;
                if (bytesRemaining < 0) {
                    throw new EOFException();
                }
            }
        }
        if (bytesRemaining != 0) {
            openNextSource();
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(readLength, bytesRemaining);
        int read;
        try {
            read = currentDataSource.read(buffer, offset, toRead);
        } catch (IOException e) {
            if (!currentIsCache || !ignoreCacheOnError) {
                throw e;
            }
            // ExoPlayer rethrows a cache read error and skips the cache only on later opens, while
            // this stub swallows the error and at once retries the same read from upstream.
            ignoreCache = true;
            closeCurrentSource();
            openNextSource();
            return read(buffer, offset, readLength);
        }
        if (read == C.RESULT_END_OF_INPUT) {
            boolean endOfResource = currentLength == C.LENGTH_UNSET;
            boolean wasWriting = writingToCache;
            closeCurrentSource();
            if (endOfResource) {
                bytesRemaining = 0;
                if (wasWriting) {
                    cache.setContentLength(key, readPosition);
                }
                return C.RESULT_END_OF_INPUT;
            }
            openNextSource();
            return read(buffer, offset, readLength);
        }
        if (writingToCache) {
            cacheWriteDataSink.write(buffer, offset, read);
        }
        readPosition += read;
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
        closeCurrentSource();
    }

    /** Opens the cache span holding readPosition, else upstream up to the next cached span. */
    private void openNextSource() throws IOException {
        CacheSpan cached = null;
        long holeEnd = C.LENGTH_UNSET;
        if (!ignoreCache) {
            // This stub locks no span, while ExoPlayer reserves the span it reads or fills so that
            // two sources do not write the same hole.
            for (CacheSpan span : cache.getCachedSpans(key)) {
                if (span.position <= readPosition && readPosition < span.position + span.length) {
                    cached = span;
                    break;
                } else if (span.position > readPosition) {
                    holeEnd = span.position;
                    break;
                }
            }
        }
        if (cached != null) {
            currentLength = cached.position + cached.length - readPosition;
            if (bytesRemaining != C.LENGTH_UNSET) {
                currentLength = Math.min(currentLength, bytesRemaining);
            }
            currentDataSource = cacheReadDataSource;
            currentIsCache = true;
            currentDataSource.open(new DataSpec(Uri.fromFile(cached.file), readPosition,
                    readPosition - cached.position, currentLength, key, 0));
            return;
        }
        currentLength = bytesRemaining;
        if (holeEnd != C.LENGTH_UNSET) {
            currentLength = bytesRemaining == C.LENGTH_UNSET
                    ? holeEnd - readPosition : Math.min(holeEnd - readPosition, bytesRemaining);
        }
        currentDataSource = upstreamDataSource;
        currentIsCache = false;
        long opened = currentDataSource.open(new DataSpec(uri, readPosition, currentLength, key));
        if (currentLength == C.LENGTH_UNSET && opened != C.LENGTH_UNSET) {
            currentLength = opened;
            bytesRemaining = opened;
            if (cacheWriteDataSink != null) {
                cache.setContentLength(key, readPosition + opened);
            }
        }
        if (cacheWriteDataSink != null && !ignoreCache) {
            cacheWriteDataSink.open(new DataSpec(uri, readPosition, currentLength, key));
            writingToCache = true;
        }
    }

    private void closeCurrentSource() throws IOException {
        if (currentDataSource == null) {
            return;
        }
        try {
            currentDataSource.close();
        } finally {
            currentDataSource = null;
            if (writingToCache) {
                writingToCache = false;
                cacheWriteDataSink.close();
            }
        }
    }
}
