/*
 * Stand-in for ExoPlayer's SimpleCache: keeps each span as a file "<id>.<position>.<time>.v3.exo"
 * in its folder (id: FNV-64 hash of the cache key) and the resources' lengths in an index file
 * there; spans already in the folder are found again when it is built. Only one instance may use
 * a folder at a time.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.crypto.CryptoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Properties;
import java.util.TreeSet;

public final class SimpleCache implements Cache {

    private static final String SPAN_SUFFIX = ".v3.exo";
    private static final HashSet<File> lockedFolders = new HashSet<>();

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final File indexFile;
    private final Properties contentLengths = new Properties();
    private final HashMap<String, TreeSet<CacheSpan>> spansById = new HashMap<>();

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        synchronized (lockedFolders) {
            if (!lockedFolders.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        indexFile = new File(cacheDir, "cached_content_index.properties");
        cacheDir.mkdirs();
        if (indexFile.exists()) {
            try (InputStream in = new FileInputStream(indexFile)) {
                contentLengths.load(in);
            } catch (IOException e) {
                contentLengths.clear();
            }
        }
        File[] files = cacheDir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(SPAN_SUFFIX)) {
                commitFile(file);
            }
        }
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        TreeSet<CacheSpan> spans = spansById.get(idFor(key));
        return spans == null ? new TreeSet<>() : new TreeSet<>(spans);
    }

    @Override
    public synchronized File startFile(String key, long position, long maxLength) {
        evictor.onStartFile(this, key, position, maxLength);
        cacheDir.mkdirs();
        return new File(cacheDir, idFor(key) + "." + position + "." + System.currentTimeMillis() + SPAN_SUFFIX);
    }

    @Override
    public synchronized void commitFile(File file) {
        if (file.length() == 0) {
            file.delete();
            return;
        }
        String[] parts = file.getName().split("\\.");
        // ExoPlayer checks that a committed span ends within the resource's recorded content
        // length, while this stub adds any span.
        CacheSpan span = new CacheSpan(Long.parseLong(parts[1]), file.length(), file);
        spansById.computeIfAbsent(parts[0], id -> new TreeSet<>()).add(span);
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) throws IOException {
        String id = span.file.getName().split("\\.")[0];
        TreeSet<CacheSpan> spans = spansById.get(id);
        if (spans != null && spans.remove(span) && spans.isEmpty()) {
            spansById.remove(id);
            contentLengths.remove(id);
            saveIndex();
        }
        span.file.delete();
    }

    @Override
    public synchronized long getCachedLength(String key, long position, long length) {
        long end = position;
        for (CacheSpan span : getCachedSpans(key)) {
            if (span.position > end) {
                break;
            }
            end = Math.max(end, span.position + span.length);
        }
        // For a position that is not cached this stub returns 0, while ExoPlayer's SimpleCache
        // returns the length of the hole as a negative number.
        return length == C.LENGTH_UNSET ? end - position : Math.min(end - position, length);
    }

    @Override
    public synchronized void setContentLength(String key, long length) throws IOException {
        contentLengths.setProperty(idFor(key), String.valueOf(length));
        saveIndex();
    }

    @Override
    public synchronized long getContentLength(String key) {
        String length = contentLengths.getProperty(idFor(key));
        return length == null ? C.LENGTH_UNSET : Long.parseLong(length);
    }

    @Override
    public void release() {
        // This stub only gives up the folder lock, while ExoPlayer's release also stores the
        // index, which this stub writes on each content-length change or when a resource's last
        // span is removed.
        synchronized (lockedFolders) {
            lockedFolders.remove(cacheDir.getAbsoluteFile());
        }
    }

    private void saveIndex() throws IOException {
        cacheDir.mkdirs();
        try (OutputStream out = new FileOutputStream(indexFile)) {
            contentLengths.store(out, null);
        }
    }

    private static String idFor(String key) {
        return String.format("%016x", CryptoUtil.getFNV64Hash(key));
    }
}
