/*
 * Renders a Cast MediaQueue as rows showing each item's title and first image, and the Cast base
 * adapter fetches items from the queue by position. Taps are not acted on here. The remove icon
 * and the row itself forward the item's id to a QueueUpdate callback, which decides what to do
 * with the remote queue.
 */
package com.alsavio;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.MediaQueueRecyclerViewAdapter;
import com.talranor.R;
import com.talranor.app.Utils;

public class QueueAdapter extends MediaQueueRecyclerViewAdapter<QueueAdapter.QueueVideoHolder> {
    /**
     * Receives every row action; supplied by whoever owns the list.
     */
    private final QueueUpdate updateQueue;
    /**
     * Used only as the context for loading thumbnails.
     */
    Activity activity;

    public QueueAdapter(MediaQueue mediaQueue, Activity activity, QueueUpdate updateQueue) {
        super(mediaQueue);
        this.activity = activity;
        this.updateQueue = updateQueue;

    }

    @Override
    public void onBindViewHolder(QueueVideoHolder holder, final int position) {

        final MediaQueueItem item = getItem(position);
        // The base adapter yields null for an item whose data the queue has not fetched yet. The
        // row is then cleared to the placeholder and its actions are detached.
        if (item == null) {
            holder.videoTitle.setText(null);
            Utils.glideLoadImage(activity, null, holder.videoThumb);
            holder.removeQueue.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            return;
        }

        MediaInfo mediaInfo = item.getMedia();
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();

        holder.videoTitle.setText(mediaMetadata.getString(MediaMetadata.KEY_TITLE));
        // An item sent without an image (its page was opened from a shared link) shows the placeholder.
        Utils.glideLoadImage(activity, mediaMetadata.getImages().isEmpty() ? null
                : mediaMetadata.getImages().get(0).getUrl().toString(), holder.videoThumb);


        holder.removeQueue.setVisibility(View.VISIBLE);
        holder.removeQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent is the one captured when this row was bound, not looked up at
                // click time.
                updateQueue.removeVideo(item.getItemId(), position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQueue.playSelectedVideo(item.getItemId());
            }
        });

    }

    @NonNull
    @Override
    public QueueVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.queue_list_item, parent, false);
        return new QueueVideoHolder(view);
    }

    /**
     * Caches the row's three views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class QueueVideoHolder extends RecyclerView.ViewHolder {

        private ImageView videoThumb;
        private TextView videoTitle;
        private ImageView removeQueue;

        public QueueVideoHolder(View itemView) {
            super(itemView);

            videoThumb = (ImageView) itemView.findViewById(R.id.video_thumb);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            removeQueue = (ImageView) itemView.findViewById(R.id.remove_video);
        }


    }

    /**
     * Implemented by the screen hosting the list; ids are queue item ids, not list positions.
     */
    public interface QueueUpdate {
        void removeVideo(int id, int position);

        void playSelectedVideo(int id);
    }

}
