/*
 * Stand-in for ExoPlayer's Cache: spans of resources (named by a cache key) kept as files, and the
 * resources' full lengths once known.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.util.NavigableSet;

public interface Cache {

    /** The committed spans of the resource, ordered by position (a copy). */
    NavigableSet<CacheSpan> getCachedSpans(String key);

    /** A new file to write the resource's bytes from position on; commitFile adds it. */
    File startFile(String key, long position, long maxLength);

    void commitFile(File file);

    void removeSpan(CacheSpan span) throws IOException;

    /** How many bytes from position on (at most length, unless C.LENGTH_UNSET) are cached. */
    long getCachedLength(String key, long position, long length);

    void setContentLength(String key, long length) throws IOException;

    /** The resource's full length, or C.LENGTH_UNSET if not known. */
    long getContentLength(String key);

    /** Gives up the folder so another cache may use it. */
    void release();
}
