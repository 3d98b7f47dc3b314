/*
 * Stand-in for ExoPlayer's TrackGroupArray: only the type passed to
 * Player.EventListener.onTracksChanged; the stand-in player exposes no tracks.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
