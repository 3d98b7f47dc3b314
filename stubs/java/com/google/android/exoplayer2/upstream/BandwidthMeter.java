/*
 * Stand-in for ExoPlayer's BandwidthMeter: only the type handed to adaptive track selection.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
