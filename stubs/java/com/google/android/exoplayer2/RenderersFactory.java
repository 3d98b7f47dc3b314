/*
 * Stand-in for ExoPlayer's RenderersFactory: only the type; the stand-in player renders nothing.
 */
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
