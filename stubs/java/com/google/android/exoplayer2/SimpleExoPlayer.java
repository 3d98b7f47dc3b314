/*
 * Stand-in for ExoPlayer's SimpleExoPlayer: plays nothing, but keeps a player's state and reports
 * it to its listeners. prepare() moves to BUFFERING and then READY through the main Looper; while
 * READY and playWhenReady the position advances with SystemClock.elapsedRealtime(); the duration
 * is unknown (C.TIME_UNSET); stop() and release() return to IDLE.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    /**
     * Events always go to the main Looper; the library uses the building thread's Looper when it
     * has one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long positionClockMs;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * The source and resetState are ignored, so nothing is loaded and no error is ever reported to
     * listeners.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        handler.removeCallbacksAndMessages(null);
        if (resetPosition) {
            seekTo(0);
        }
        handler.post(() -> setPlaybackState(STATE_BUFFERING));
        handler.post(() -> setPlaybackState(STATE_READY));
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            markPosition();
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        seekTo(0);
    }

    /**
     * Seeks report no onSeekProcessed or position discontinuity here, unlike the library.
     */
    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        positionClockMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs == C.TIME_UNSET ? 0 : positionMs);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            return positionMs + SystemClock.elapsedRealtime() - positionClockMs;
        }
        return positionMs;
    }

    private void markPosition() {
        seekTo(getCurrentPosition());
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            markPosition();
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
