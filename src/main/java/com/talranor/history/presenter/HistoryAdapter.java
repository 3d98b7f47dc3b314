/*
 * Binds history videos into grid cells, each showing a thumbnail, a title, a premium label and a
 * close icon. The list reference is shared with the activity, which changes it and calls
 * notifyDataSetChanged; the adapter only reads it. Binding the last row while fewer items are
 * loaded than totalDataCount asks the LoadMoreListener for more. A close tap forwards the position
 * and id to RemoveVideo, and a tap on the cell opens the detail page.
 */
package com.talranor.history.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.HomePageData;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Used for inflation, image loading and the network check; activity is kept separately for
     * starting the detail screen.
     */
    Context context;
    private Activity activity;
    LoadMoreListener loadMoreListener;
    List<HomePageData> videos;
    /**
     * Server-side total, set by setTotalCount and decremented per removal; it stays 0 until the
     * first page arrives, so no load-more fires before then.
     */
    private int totalDataCount;
    private RemoveVideo removeVideo;

    public HistoryAdapter(Activity activity, Context context, List<HomePageData> videos,
                          LoadMoreListener loadMoreListener , RemoveVideo removeVideo) {
        this.activity = activity;
        this.context = context;
        this.videos = videos;
        this.loadMoreListener = loadMoreListener;
        this.removeVideo = removeVideo;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_items, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryViewHolder holder, final int position) {
        final HomePageData homePageData = videos.get(position);
        // The premium label is visible only when getIsPremium() is exactly 1; any other value
        // hides it.
        holder.isPremiumText.setVisibility(videos.get(position).getIsPremium() == 1 ? View.VISIBLE : View.GONE);
        holder.videoTitle.setText(homePageData.getTitle());
        Utils.glideLoadImage(context, homePageData.getThumbnailImage(), holder.videoImage);
        // Fires when the last row is bound and more items exist on the server. Example: with 20
        // loaded and a total of 45, binding position 19 calls onLoadMore; with 45 of 45 loaded it
        // does not. It fires again each time that row is rebound.
        if (position >= videos.size() - 1 && videos.size() < totalDataCount) {
            loadMoreListener.onLoadMore();
        }
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Uses the position captured at bind time rather than getAdapterPosition();
                    // the id is sent as a string.
                    removeVideo.removeVideoFromList(context,position,String.valueOf(homePageData.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Replaces the list reference and lowers the total by one, whether the list was cleared or a
     * single item was dropped; callers must notify the adapter themselves.
     */
    public void afterRemoveAdapter(List<HomePageData> videos) {
        this.videos = videos;
        totalDataCount--;
    }

    public void setTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }

    /**
     * Sends the item's id and poster image to DetailPageActivity under keys read from string
     * resources; the view argument is not used.
     */
    public void onAnimationClick(int position, ImageView view) {
        Intent detailPageIntent = new Intent(activity, DetailPageActivity.class);
        detailPageIntent.putExtra(activity.getResources().getString(R.string.video_id), videos.get(position).getId());
        detailPageIntent.putExtra(activity.getResources().getString(R.string.bitmap_images), videos.get(position).getPosterImage());
        activity.startActivity(detailPageIntent);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface RemoveVideo {
        void removeVideoFromList(Context context,int position, String videoId);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView videoImage;
        private TextView videoTitle;
        private TextView isPremiumText;
        private ImageView close;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            videoImage = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            close = (ImageView) itemView.findViewById(R.id.close);
            isPremiumText = (TextView) itemView.findViewById(R.id.premium_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored when offline; checkNetworkAndShowDialog handles what the
                    // user sees.
                    if (Utils.checkNetworkAndShowDialog(context)) {
                        int position = getAdapterPosition();
                        // NO_POSITION occurs when the item has been removed or the data changed
                        // before layout caught up, so the click is dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            onAnimationClick(position, videoImage);
                        }
                    }
                }
            });
        }
    }
}
