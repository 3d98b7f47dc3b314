/*
 * Stand-in for ExoPlayer's LoadControl: only the type; the stand-in player buffers nothing.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
