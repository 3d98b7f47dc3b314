/*
 * Binds live or recorded videos into rows and, for recorded lists, drives pagination. Binding the
 * last row while fewer items are held than the server total sets the loading flag and asks the
 * listener for more. While that flag is set, the last position is drawn with the pagination
 * spinner layout instead of a video row. Tapping a row or its title starts DetailPageActivity for
 * a result, with the video's id, stream URL, schedule time and artwork as extras.
 */
package com.talranor.livevideos.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.home.presenter.PaginationViewHolder;
import com.talranor.model.HomePageData;

import java.util.ArrayList;
import java.util.List;

public class LiveVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int LOADER_VIEW = 1;
    private static final int BINDING_VIEW = 2;
    private List<HomePageData> recordedLiveVideos = new ArrayList<>();
    private Activity activity;
    /**
     * Server time given at construction and passed unchanged to the detail screen.
     */
    private final String serverTime;
    /**
     * True for a list of current live streams: every row shows the live label and pagination is
     * off.
     */
    private boolean isLiveNow;
    /**
     * Item total reported by the server; it is 0 until setTotalCount is called, and at 0 no
     * load-more is ever requested.
     */
    private int totalDataCount;
    /**
     * Guards title taps against re-entry while goToDetail runs.
     */
    private boolean titleClicked;
    private boolean loading;


    public LiveVideosAdapter(Activity activity, List<HomePageData> recordedLiveVideos, boolean isLiveNow, String serverTime, final LoadMoreListener listener) {
        this.recordedLiveVideos = recordedLiveVideos;
        this.activity = activity;
        this.isLiveNow = isLiveNow;
        this.serverTime = serverTime;
        loadMoreListener = listener;

    }

    private final LoadMoreListener loadMoreListener;



    @Override
    public int getItemCount() {
        return recordedLiveVideos.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position can be the loader. With 10 items and loading set, position 9 uses
        // LOADER_VIEW and positions 0 to 8 use BINDING_VIEW.
        if (recordedLiveVideos.size() == position +1 && isLoading()) {
            return LOADER_VIEW;
        } else {
            return BINDING_VIEW;
        }

    }

    public void setTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only LiveVideosHolder rows get data; any other holder is the pagination row, and only
        // its spinner is tinted.
        if (holder instanceof LiveVideosHolder) {
            // An isPremium of 1 shows the badge; both branches set visibility because holders are
            // reused.
            if (recordedLiveVideos.get(position).getIsPremium() == 1) {
                ((LiveVideosHolder) holder).isPremiumText.setVisibility(View.VISIBLE);
            } else {
                ((LiveVideosHolder) holder).isPremiumText.setVisibility(View.GONE);
            }
            Utils.glideLoadImage(activity, recordedLiveVideos.get(position).getThumbnailImage(), ((LiveVideosHolder) holder).thumbImage);
            ((LiveVideosHolder) holder).videoTitle.setText(recordedLiveVideos.get(position).getTitle());
            if (isLiveNow) {
                ((LiveVideosHolder) holder).liveNowText.setVisibility(View.VISIBLE);

            } else {
                ((LiveVideosHolder) holder).liveNowText.setVisibility(View.GONE);
            }
            ((LiveVideosHolder) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row click skips the titleClicked guard that the title view uses.
                    onClickTitle(position);
                }
            });
            ((LiveVideosHolder) holder).titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // titleClicked is set before navigating and cleared by onClickTitle
                            // after goToDetail returns, so a second title tap during that call is
                            // ignored.
                            if (!titleClicked) {
                                titleClicked = true;
                                onClickTitle(position);

                            }

                        }
                    }
            );
            // request the next page once the last item is bound and more data remains on the server
            if (!isLiveNow) {
                // With 10 items and totalDataCount 25, binding position 9 gives 9 >= 9 and 10 <
                // 25, so one more page is requested; once the size reaches 25, no request is made.
                if (position >= recordedLiveVideos.size() - 1
                        && recordedLiveVideos.size() < totalDataCount) {
                    // The flag is set before onLoadMore, so it is already true when the listener
                    // runs.
                    setLoading(true);
                    loadMoreListener.onLoadMore();
                }
            }
        } else {
            ((PaginationViewHolder) holder).progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }


    private void onClickTitle(int position) {
        goToDetail(position);
        titleClicked = false;
    }

    public void goToDetail(int position) {
        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra(activity.getString(R.string.livemodule), true);
        intent.putExtra("isCurrentLive", isLiveNow);
        intent.putExtra("serverTime", serverTime);
        intent.putExtra("scheduled_live_time", recordedLiveVideos.get(position).getStartTime());
        // The id is put twice: once as a String under the literal "video_id" and once as the raw
        // id value under the R.string.video_id key.
        intent.putExtra("video_id", String.valueOf(recordedLiveVideos.get(position).getId()));
        intent.putExtra(activity.getString(R.string.video_id), recordedLiveVideos.get(position).getId());
        intent.putExtra("url", recordedLiveVideos.get(position).getHlsPlaylistUrl());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), recordedLiveVideos.get(position).getPosterImage());
        intent.putExtra(activity.getString(R.string.live_video_title), recordedLiveVideos.get(position).getTitle());
        intent.putExtra(activity.getString(R.string.live_video_desc), recordedLiveVideos.get(position).getDescription());
        intent.putExtra(activity.getResources().getString(R.string.video_thumb_image), recordedLiveVideos.get(position).getSelectedThumb());
        // Request code 101 is what the activity's onActivityResult receives for this screen.
        activity.startActivityForResult(intent, 101);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loader rows use the pagination layout wrapped in PaginationViewHolder, which
        // onBindViewHolder tells apart by instanceof.
        if (viewType == LOADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_videos, parent, false);
        return new LiveVideosHolder(view);
    }


    public class LiveVideosHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private TextView videoTitle, liveNowText, isPremiumText;
        private RelativeLayout relativeLayout, titleView;

        public LiveVideosHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.parent_recommendations);
            liveNowText = (TextView) itemView.findViewById(R.id.live);
            isPremiumText = (TextView) itemView.findViewById(R.id.premium_text);
            titleView = (RelativeLayout) itemView.findViewById(R.id.title_layout);
        }
    }

    public void onClickTransitionAnimation(int adapterPosition, HomePageData upcomingData) {
        // Opens the detail screen only for a premium item when the is_subscribed preference is 0,
        // which is also its default when unset. Otherwise nothing happens.
        if (upcomingData.getIsPremium() == 1
                && AppController.getIntegerPreferences("is_subscribed", 0) == 0) {
            goToDetail(adapterPosition);
        }
    }

    /**
     * Callback pair for starting playback of a live item at a position and for a detail tap.
     */
    public interface OnPlayClicked {
        void onPlayLive(int position, HomePageData homePageData);

        void onDetailClick();
    }

    /**
     * Passing false makes the last position a video row again on its next bind; notifying the
     * adapter is left to the caller.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Called from onBindViewHolder when the last recorded row is bound and more items remain on
     * the server.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

}
