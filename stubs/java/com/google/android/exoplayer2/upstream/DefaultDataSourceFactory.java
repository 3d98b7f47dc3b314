/*
 * Stand-in for ExoPlayer's DefaultDataSourceFactory: makes sources that read local files
 * themselves and hand every other URI to a source from the base factory.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(baseDataSourceFactory.createDataSource());
    }
}
