/*
 * Stand-in for ExoPlayer's NoOpCacheEvictor: never evicts; content stays until removed.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {

    @Override
    public void onStartFile(Cache cache, String key, long position, long length) {
    }
}
