/*
 * Stand-in for the Cast framework's RemoteMediaClient: the stand-in device's player and queue.
 * load() replaces the queue with one item and plays it; queueAppendItem adds to the end;
 * queueJumpToItem plays an item of the queue; queueRemoveItem drops one (the one playing passes
 * on to the next). Nothing is streamed; getCurrentItem() tells what the device plays.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    private final List<MediaQueueItem> items = new ArrayList<>();
    private final MediaQueue mediaQueue = new MediaQueue(items);
    private int currentItemId = MediaQueueItem.INVALID_ITEM_ID;

    public RemoteMediaClient() {
    }

    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    public MediaQueueItem getCurrentItem() {
        int index = indexOf(currentItemId);
        return index >= 0 ? items.get(index) : null;
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        MediaQueueItem item = new MediaQueueItem.Builder(mediaInfo).build();
        items.clear();
        items.add(item);
        currentItemId = item.getItemId();
        mediaQueue.reloaded();
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        items.add(item);
        if (currentItemId == MediaQueueItem.INVALID_ITEM_ID) {
            currentItemId = item.getItemId();
        }
        mediaQueue.inserted(items.size() - 1, 1);
    }

    public void queueJumpToItem(int itemId, JSONObject customData) {
        if (indexOf(itemId) >= 0) {
            currentItemId = itemId;
        }
    }

    public void queueRemoveItem(int itemId, JSONObject customData) {
        int index = indexOf(itemId);
        if (index < 0) {
            return;
        }
        items.remove(index);
        if (itemId == currentItemId) {
            currentItemId = index < items.size() ? items.get(index).getItemId() : MediaQueueItem.INVALID_ITEM_ID;
        }
        mediaQueue.removed(index);
    }

    private int indexOf(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }
}
