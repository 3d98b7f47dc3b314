/*
 * Stand-in for ExoPlayer's DefaultBandwidthMeter: measures nothing; the stand-in player has no
 * tracks whose choice would depend on it.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
