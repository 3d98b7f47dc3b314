/*
 * Lists completed offline videos from a list owned by the caller. Each row shows the title and
 * thumbnail. Tapping the row opens the detail page in offline mode, and the close icon hands the
 * video's id, URL and title to DeleteFromDatabase. No download state or broadcasts are handled
 * here.
 */
package com.talranor.offlinevideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.localdb.DownloadVideo;

import java.util.List;

public class OfflineVideoAdapter extends RecyclerView.Adapter<OfflineVideoAdapter.OfflineVideoHolder> {

    /**
     * This is the caller's list instance, so changes the caller makes show after it notifies the
     * adapter.
     */
    private List<DownloadVideo> offlineVideoResult;
    private Context context;
    Activity activity;
    private DeleteFromDatabase deleteFromDatabase;
    public OfflineVideoAdapter(Activity activity, Context context, List<DownloadVideo> offlineVideoResult, DeleteFromDatabase deleteFromDatabase) {
        this.deleteFromDatabase=deleteFromDatabase;
        this.activity = activity;
        this.context = context;
        this.offlineVideoResult = offlineVideoResult;

    }

    @Override
    public OfflineVideoAdapter.OfflineVideoHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_videos, parent, false);
        return new OfflineVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineVideoAdapter.OfflineVideoHolder holder, final int position) {
        holder.videoTitle.setText(offlineVideoResult.get(position).getVideoTitle());

        Utils.glideLoadImage(context, offlineVideoResult.get(position).getThumbImage(), holder.videoThumb);
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloaded(position);
            }
        });

        // Removal is delegated entirely; any confirmation or database change is left to the
        // implementer.
        holder.deleteOfflineVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFromDatabase.removeDownloadedVideoFromList(offlineVideoResult.get(position).getVideoId()
                        , offlineVideoResult.get(position).getVideoUrl()
                        , offlineVideoResult.get(position).getVideoTitle());
            }
        });
    }

    /**
     * Passes the video id, an offline flag set to true and the poster image, under extra names
     * read from string resources.
     */
    private void downloaded(int position) {
        Intent detailPageIntent = new Intent(context, DetailPageActivity.class);
        detailPageIntent.putExtra(context.getResources().getString(R.string.video_id), offlineVideoResult.get(position).getVideoId());
        detailPageIntent.putExtra(context.getResources().getString(R.string.is_offline), true);
        detailPageIntent.putExtra(context.getResources().getString(R.string.bitmap_images), offlineVideoResult.get(position).getPosterImage());
        context.startActivity(detailPageIntent);
    }

    @Override
    public int getItemCount() {
        return offlineVideoResult.size();
    }

    /**
     * This holder reads ids from the offline_videos layout, which differ from the downloading
     * row's ids.
     */
    public class OfflineVideoHolder extends RecyclerView.ViewHolder {
        private ImageView videoThumb;
        private TextView videoTitle;
        private ImageView deleteOfflineVideo;
        private RelativeLayout parentLayout;

        public OfflineVideoHolder(View itemView) {
            super(itemView);
            videoThumb = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            deleteOfflineVideo = (ImageView) itemView.findViewById(R.id.close);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_recommendations);
        }
    }

    /**
     * Takes three arguments, unlike the downloading adapter's interface of the same name, so one
     * class can implement both without a clash.
     */
    public interface DeleteFromDatabase {
        void removeDownloadedVideoFromList(int videoId, String videoUrl,String videoTitle);
    }
}
