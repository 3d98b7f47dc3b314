/*
 * Stand-in for ExoPlayer's MappingTrackSelector: the stand-in player renders nothing, so no tracks
 * are ever mapped and getCurrentMappedTrackInfo() gives null.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }

    public static final class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        private MappedTrackInfo() {}

        public int getTrackTypeRendererSupport(int trackType) {
            return RENDERER_SUPPORT_NO_TRACKS;
        }
    }
}
