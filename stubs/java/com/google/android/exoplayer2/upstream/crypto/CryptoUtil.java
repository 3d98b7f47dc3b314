/*
 * Stand-in for ExoPlayer's CryptoUtil: the 64-bit FNV-1a hash of a string's UTF-8 bytes, used to
 * derive a cipher nonce and a cache file id from a cache key.
 */
package com.google.android.exoplayer2.upstream.crypto;

import java.nio.charset.StandardCharsets;

public final class CryptoUtil {

    private CryptoUtil() {}

    public static long getFNV64Hash(String input) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : input.getBytes(StandardCharsets.UTF_8)) {
            hash ^= b & 0xff;
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
