/*
 * Stand-in for ExoPlayer's DefaultDataSource: file:// URIs and plain paths are read from disk,
 * every other URI through the base (HTTP) source.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

final class DefaultDataSource implements DataSource {

    private final DataSource baseDataSource;
    private DataSource dataSource;

    DefaultDataSource(DataSource baseDataSource) {
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        // Unlike ExoPlayer's class, asset, content and raw resource URIs are not handled here but
        // go to the base source.
        dataSource = scheme == null || "file".equals(scheme) ? new FileDataSource() : baseDataSource;
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return dataSource.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }
}
