/*
 * Stand-in for ExoPlayer's CacheSpan: length bytes of a resource from position on, held in file.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class CacheSpan implements Comparable<CacheSpan> {

    public final long position;
    public final long length;
    public final File file;

    public CacheSpan(long position, long length, File file) {
        this.position = position;
        this.length = length;
        this.file = file;
    }

    @Override
    public int compareTo(CacheSpan other) {
        int byPosition = Long.compare(position, other.position);
        return byPosition != 0 ? byPosition : file.getName().compareTo(other.file.getName());
    }
}
