/*
 * Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: makes DefaultHttpDataSources that send
 * the given user agent.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DefaultHttpDataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent);
    }
}
