package com.alsavio;

import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Acts on the queue of the connected Cast session through its RemoteMediaClient: reads the queue,
 * plays one of its items on the receiver and removes one. Not ExoPlayer's CastPlayer.
 */
public class CastPlayer {

    private final RemoteMediaClient remoteMediaClient;

    public CastPlayer(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }

    /**
     * The receiver's live queue; it follows later additions and removals.
     */
    public MediaQueue getAllQueueItems() {
        return remoteMediaClient.getMediaQueue();
    }

    public void playSelectedVideo(int queueItemId) {
        remoteMediaClient.queueJumpToItem(queueItemId, null);
    }

    public void removeItem(int queueItemId) {
        remoteMediaClient.queueRemoveItem(queueItemId, null);
    }
}
