/*
 * Stand-in for the Cast framework's MediaQueue: a live view of the stand-in device's queue (held
 * by its RemoteMediaClient); every item is at hand, and registered callbacks hear of each change.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.List;

public class MediaQueue {

    private final List<MediaQueueItem> items;
    private final List<Callback> callbacks = new ArrayList<>();

    MediaQueue(List<MediaQueueItem> items) {
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }

    public MediaQueueItem getItemAtIndex(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int itemIdAtIndex(int index) {
        MediaQueueItem item = getItemAtIndex(index);
        return item != null ? item.getItemId() : MediaQueueItem.INVALID_ITEM_ID;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    void reloaded() {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.itemsReloaded();
        }
    }

    void inserted(int index, int count) {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.itemsInsertedInRange(index, count);
        }
    }

    void removed(int index) {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.itemsRemovedAtIndexes(new int[]{index});
        }
    }

    /**
     * Has only reload, insert and remove hooks; the Cast SDK's callback also has
     * mediaQueueWillChange and mediaQueueChanged around each change, plus update and reorder
     * hooks.
     */
    public abstract static class Callback {
        public void itemsReloaded() {
        }

        public void itemsInsertedInRange(int insertIndex, int insertCount) {
        }

        public void itemsRemovedAtIndexes(int[] indexes) {
        }
    }
}
