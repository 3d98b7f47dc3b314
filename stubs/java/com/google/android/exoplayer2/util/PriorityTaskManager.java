/*
 * Stand-in for ExoPlayer's PriorityTaskManager: only the type a DownloaderConstructorHelper may be
 * given; downloads here do not yield to playback.
 */
package com.google.android.exoplayer2.util;

public final class PriorityTaskManager {
}
