/*
 * Stand-in for the Cast framework's MediaQueueRecyclerViewAdapter: a support RecyclerView adapter
 * whose rows are the items of a MediaQueue; it follows the queue's changes.
 */
package com.google.android.gms.cast.framework.media;

import android.support.v7.widget.RecyclerView;

import com.google.android.gms.cast.MediaQueueItem;

public abstract class MediaQueueRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final MediaQueue mediaQueue;
    private final MediaQueue.Callback callback = new MediaQueue.Callback() {
        @Override
        public void itemsReloaded() {
            notifyDataSetChanged();
        }

        @Override
        public void itemsInsertedInRange(int insertIndex, int insertCount) {
            notifyItemRangeInserted(insertIndex, insertCount);
        }

        @Override
        public void itemsRemovedAtIndexes(int[] indexes) {
            for (int index : indexes) {
                notifyItemRemoved(index);
            }
        }
    };

    public MediaQueueRecyclerViewAdapter(MediaQueue mediaQueue) {
        this.mediaQueue = mediaQueue;
        // The callback stays registered for as long as the queue lives, because this stub has no
        // dispose() to unregister it, unlike the Cast SDK's adapter.
        mediaQueue.registerCallback(callback);
    }

    public MediaQueueItem getItem(int position) {
        return mediaQueue.getItemAtIndex(position);
    }

    @Override
    public int getItemCount() {
        return mediaQueue.getItemCount();
    }
}
