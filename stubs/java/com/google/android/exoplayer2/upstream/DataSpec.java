/*
 * Stand-in for ExoPlayer's DataSpec: which bytes of a resource to read or write. position is
 * where to start in the source opened (e.g. in a cache file), absoluteStreamPosition where that
 * is in the whole resource; key names the resource in the cache.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;
    public final long absoluteStreamPosition;
    public final long position;
    /** Bytes to read, or C.LENGTH_UNSET for all that follow. */
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key) {
        this(uri, absoluteStreamPosition, absoluteStreamPosition, length, key, 0);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long position, long length, String key,
                    int flags) {
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
