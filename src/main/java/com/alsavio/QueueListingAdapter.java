/*
 * Shows a plain list of MediaQueueItem objects as rows with title and first image, instead of
 * reading a live MediaQueue. The list is stored by reference, so the count and rows follow
 * whatever the caller changes in it once the adapter is notified. The remove icon reports only the
 * row position to DeleteFromQueue, leaving the actual removal to the caller.
 */
package com.alsavio;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.talranor.R;
import com.talranor.app.Utils;

import java.util.List;

public class QueueListingAdapter extends RecyclerView.Adapter<QueueListingAdapter.QueueVideoHolder> {

    private final List<MediaQueueItem> mediaQueueItems;
    private Activity activity;
    private final DeleteFromQueue deleteFromQueue;

    public QueueListingAdapter(Activity activity, List<MediaQueueItem> queueItems, DeleteFromQueue deleteFromQueue) {
        this.activity = activity;
        mediaQueueItems = queueItems;
        this.deleteFromQueue = deleteFromQueue;
    }

    @Override
    public int getItemCount() {
        return mediaQueueItems.size();
    }

    @Override
    public void onBindViewHolder(QueueVideoHolder holder, final int position) {

        // Position must lie within the list; the framework asks for positions below getItemCount.
        MediaQueueItem item = mediaQueueItems.get(position);
        MediaInfo mediaInfo = item.getMedia();
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        holder.videoTitle.setText(mediaMetadata.getString(MediaMetadata.KEY_TITLE));

        // An item sent without an image shows the placeholder.
        Utils.glideLoadImage(activity, mediaMetadata.getImages().isEmpty() ? null
                : mediaMetadata.getImages().get(0).getUrl().toString(), holder.videoThumb);

        holder.removeQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from the last bind. If row 0 of three is removed and the
                // rows are not rebound, the row now shown at index 0 still reports 1.
                deleteFromQueue.removeVideo(position);
            }
        });
    }

    @Override
    public QueueVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.queue_list_item, parent, false);
        return new QueueVideoHolder(view);
    }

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

    public interface DeleteFromQueue {
        void removeVideo(int position);
    }

}
