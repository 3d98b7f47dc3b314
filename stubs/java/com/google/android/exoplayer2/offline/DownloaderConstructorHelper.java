/*
 * Stand-in for ExoPlayer's DownloaderConstructorHelper: what a download reads and writes through:
 * the cache, the upstream source, and the cache's read source and write sink.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.PriorityTaskManager;

public final class DownloaderConstructorHelper {

    private final Cache cache;
    private final DataSource.Factory upstreamFactory;
    private final DataSource.Factory cacheReadDataSourceFactory;
    private final DataSink.Factory cacheWriteDataSinkFactory;

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamFactory,
                                       DataSource.Factory cacheReadDataSourceFactory,
                                       DataSink.Factory cacheWriteDataSinkFactory,
                                       PriorityTaskManager priorityTaskManager) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
        this.cacheWriteDataSinkFactory = cacheWriteDataSinkFactory;
    }

    Cache getCache() {
        return cache;
    }

    /** A source that reads the cache, fetching what is missing from upstream into the cache. */
    CacheDataSource buildCacheDataSource() {
        return new CacheDataSource(cache, upstreamFactory.createDataSource(),
                cacheReadDataSourceFactory.createDataSource(), cacheWriteDataSinkFactory.createDataSink(),
                0, null);
    }
}
