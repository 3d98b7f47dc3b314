/*
 * Stand-in for ExoPlayer's HttpDataSource: a DataSource over HTTP(S), and its Factory.
 */
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}
