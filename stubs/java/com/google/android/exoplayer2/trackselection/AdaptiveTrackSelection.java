/*
 * Stand-in for ExoPlayer's AdaptiveTrackSelection: only its Factory, which keeps the bandwidth
 * meter it is given; the stand-in player has no tracks to adapt between.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {}

    public static final class Factory implements TrackSelection.Factory {

        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
