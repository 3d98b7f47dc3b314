/*
 * Stand-in for ExoPlayer's MediaCodecUtil: only its DecoderQueryException, which the app checks
 * as a cause of decoder errors. No decoders are queried here.
 */
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {
    }

    private MediaCodecUtil() {}
}
