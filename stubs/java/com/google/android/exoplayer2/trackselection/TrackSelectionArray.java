/*
 * Stand-in for ExoPlayer's TrackSelectionArray: only the type passed to
 * Player.EventListener.onTracksChanged; the stand-in player selects no tracks.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
