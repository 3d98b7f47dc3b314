/*
 * Stand-in for ExoPlayer's CacheEvictor: told before each new cache file is written, so it may
 * make room.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {

    void onStartFile(Cache cache, String key, long position, long length);
}
