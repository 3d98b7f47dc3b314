/*
 * Stand-in for ExoPlayer's TrackSelection: only its Factory type, given to track selectors.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
