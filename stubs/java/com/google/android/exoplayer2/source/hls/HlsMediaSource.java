/*
 * Stand-in for ExoPlayer's HlsMediaSource: an HLS playlist at a Uri, read through the given
 * DataSource.Factory.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Unlike ExoPlayer's class, it only keeps the uri, factory and chunkless flag; no playlist is
 * fetched or parsed.
 */
public final class HlsMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final boolean allowChunklessPreparation;

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                           boolean allowChunklessPreparation) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.allowChunklessPreparation = allowChunklessPreparation;
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;
        private boolean allowChunklessPreparation;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            this.allowChunklessPreparation = allowChunklessPreparation;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory, allowChunklessPreparation);
        }
    }
}
