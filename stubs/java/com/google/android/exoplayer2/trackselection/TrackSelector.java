/*
 * Stand-in for ExoPlayer's TrackSelector: the base type a player is built with.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
