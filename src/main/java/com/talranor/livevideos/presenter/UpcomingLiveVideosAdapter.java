/*
 * Supplies a horizontal RecyclerView with one card per upcoming live video, and asks its owner for
 * the next page when the last card is bound. onCreateViewHolder picks a card layout or a
 * progress-bar layout from getItemViewType. onBindViewHolder fills the card, sets up the click
 * that opens the detail screen, and starts paging. The list is the caller's own reference, so the
 * owner appends each page to it and calls notifyDataSetChanged. The loading flag is set true here
 * and set false by the owner once a page arrives or fails.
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
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.home.presenter.PaginationViewHolder;
import com.talranor.model.HomePageData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpcomingLiveVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // A static variable to track loading view in an adapter
    private static final int LOADER_VIEW_UPCOMING = 1;
    // A static variable to track not loading view in an adapter
    private static final int BINDING_VIEW_UPCOMING = 2;

    /**
     * Read by getItemViewType and set true in onBindViewHolder just before a page is requested;
     * only the owner sets it back to false, through setLoading.
     */
    private boolean loading;
    /**
     * Invoked from onBindViewHolder when the last card binds and more items remain; it is called
     * without a null check.
     */
    private final LoadMoreListener loadMoreListenerUpcoming;
    /**
     * Stays 0 until setTotalCount is called, and with 0 no further page is ever requested.
     */
    private int totalDataCountUpcoming;
    /**
     * Holds the list passed to the constructor, not a copy, so items the owner appends show up
     * after notifyDataSetChanged; the empty initial list is replaced in the constructor.
     */
    private List<HomePageData> upcomingLiveVideos = new ArrayList<>();
    private Activity activityUpcoming;
    /**
     * When true, every card shows the live badge and no further page is ever requested.
     */
    private boolean isLiveNowUpcoming;
    /**
     * Only forwarded to the detail screen in the click intent.
     */
    private final String serverTimeUpcoming;

    /**
     * This class provides a reference to the views for each data item
     */
    public class LiveVideosHolder extends RecyclerView.ViewHolder {

        private ImageView thumbImageUpcoming;
        private TextView videoTitleUpcoming;
        private RelativeLayout relativeLayoutUpcoming;
        private TextView liveNowTextUpcoming;
        private TextView videoDateUpcoming;
        private TextView isPremiumTextUpcoming;

        /**
         * Looks up each child view once, so binding a recycled holder reuses these references
         * instead of searching again.
         */
        public LiveVideosHolder(View view) {
            super(view);
            thumbImageUpcoming = (ImageView) view.findViewById(R.id.recommend_thumb);
            videoTitleUpcoming = (TextView) view.findViewById(R.id.video_title);
            relativeLayoutUpcoming = (RelativeLayout) view.findViewById(R.id.parent_recommendations);
            liveNowTextUpcoming = (TextView) view.findViewById(R.id.live);
            videoDateUpcoming = (TextView) view.findViewById(R.id.video_date);
            isPremiumTextUpcoming = (TextView) view.findViewById(R.id.premium_text);
        }
    }

    /**
     * Callback for loading the next page of upcoming videos
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Creating  Constructor for UpcomingLiveVideosAdapter class
     */
    public UpcomingLiveVideosAdapter(Activity activity, List<HomePageData> upcomingLiveVideosList, boolean isLiveNow, String serverTime, LoadMoreListener loadMore) {
        upcomingLiveVideos = upcomingLiveVideosList;
        activityUpcoming = activity;
        isLiveNowUpcoming = isLiveNow;
        serverTimeUpcoming = serverTime;
        loadMoreListenerUpcoming = loadMore;
    }


    /**
     * view type for the item - either it will be
     * upcoming list, or the progress bar
     */
    @Override
    public int getItemViewType(int position) {
        // Only the last position can become a loader, and only while loading is true. With five
        // items and loading set, position 4 returns LOADER_VIEW_UPCOMING and is drawn with the
        // pagination layout rather than as a card.
        if (upcomingLiveVideos.size() == position + 1 && isLoading()) {
            return LOADER_VIEW_UPCOMING;
        } else {
            return BINDING_VIEW_UPCOMING;
        }
    }

    /**
     * set total count of actual data without pagination
     */
    public void setTotalCount(int totalCount) {
        totalDataCountUpcoming = totalCount;
    }

    /**
     * get loading state
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Called when a new data item is required to display
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == LOADER_VIEW_UPCOMING) {
            // Inflating with attachToRoot false leaves it to RecyclerView to add the view to its
            // parent.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pagination_layout, viewGroup, false);
            return new PaginationViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.upcoming_live_videos, viewGroup, false);
            return new LiveVideosHolder(view);
        }
    }

    /**
     * Called when a new view is required to displays the item at the specified position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LiveVideosHolder) {
            final LiveVideosHolder liveVideosHolder = (LiveVideosHolder) holder;
            // Forces every card to the full display width, so the horizontal list shows one card
            // per screen.
            liveVideosHolder.itemView.getLayoutParams().width = Utils.getDisplayWidth(activityUpcoming);
            // Only the value 1 shows the premium label, and any other value hides it, which also
            // resets a recycled holder.
            if (upcomingLiveVideos.get(position).getIsPremium() == 1) {
                liveVideosHolder.isPremiumTextUpcoming.setVisibility(View.VISIBLE);
            } else {
                liveVideosHolder.isPremiumTextUpcoming.setVisibility(View.GONE);
            }
            Utils.glideLoadImage(activityUpcoming, upcomingLiveVideos.get(position).getThumbnailImage(), liveVideosHolder.thumbImageUpcoming);
            liveVideosHolder.videoTitleUpcoming.setText(upcomingLiveVideos.get(position).getTitle());
            String scheduledDate = upcomingLiveVideos.get(position).getStartTime();
            // The input pattern expects a 24-hour time with seconds; parsing uses the default
            // locale and time zone.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Clears the date first so a recycled holder does not keep the previous item's date
            // when this item's start time is missing or cannot be parsed.
            liveVideosHolder.videoDateUpcoming.setText("");
            if (scheduledDate != null && !scheduledDate.isEmpty()) {
                Date date = null;
                try {
                    // If parsing fails, the error is only logged and the date view is left
                    // empty.
                    date = inputFormat.parse(scheduledDate);
                } catch (ParseException e) {
                    Logger.logError(e);
                }
                if (date != null) {
                    // The output pattern gives an abbreviated month, day, year and a 12-hour time
                    // with an AM/PM marker.
                    SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd yyyy h:mm a");
                    scheduledDate = outputFormat.format(date);
                    liveVideosHolder.videoDateUpcoming.setText(scheduledDate);
                }
            }
            if (isLiveNowUpcoming) {
                liveVideosHolder.liveNowTextUpcoming.setVisibility(View.VISIBLE);
            } else {
                liveVideosHolder.liveNowTextUpcoming.setVisibility(View.GONE);
            }

            // The listener captures the position at bind time and passes it, with the thumbnail
            // view, to onClickTransitionAnimation.
            liveVideosHolder.relativeLayoutUpcoming.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    onClickTransitionAnimation(position, liveVideosHolder.thumbImageUpcoming);
                }
            });
            if (!isLiveNowUpcoming) {
                /*Pagination implementation for upcoming live videos*/
                if (position >= upcomingLiveVideos.size() - 1) {
                    int totalItemCount = upcomingLiveVideos.size();
                    if (totalItemCount < totalDataCountUpcoming) {
                        setLoading(true);
                        loadMoreListenerUpcoming.onLoadMore();
                    }
                }
            }

        } else {
            // Any holder that is not a card is the pagination holder from onCreateViewHolder. Its
            // spinner is tinted with the primary colour using SRC_IN, which keeps the drawable's
            // shape and replaces its colour.
            final PaginationViewHolder loadingViewHolder = (PaginationViewHolder) holder;
            loadingViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activityUpcoming, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * On Click Navigate to DetailPage
     */
    public void onClickTransitionAnimation(int position, ImageView thumbImageUpcoming) {
        // Copies the item's fields into extras for the detail screen. The video id is sent twice:
        // as a string under the literal key, and as the raw value under the resource-string key.
        // The result returns to the activity with request code 101.
        Intent detailIntent = new Intent(activityUpcoming, DetailPageActivity.class);
        detailIntent.putExtra(activityUpcoming.getString(R.string.livemodule), true);
        detailIntent.putExtra("isCurrentLive", isLiveNowUpcoming);
        detailIntent.putExtra("serverTime", serverTimeUpcoming);
        detailIntent.putExtra("scheduled_live_time", upcomingLiveVideos.get(position).getStartTime());
        detailIntent.putExtra("video_id", String.valueOf(upcomingLiveVideos.get(position).getId()));
        detailIntent.putExtra(activityUpcoming.getString(R.string.video_id), upcomingLiveVideos.get(position).getId());
        detailIntent.putExtra("url", upcomingLiveVideos.get(position).getHlsPlaylistUrl());
        detailIntent.putExtra(activityUpcoming.getResources().getString(R.string.bitmap_images), upcomingLiveVideos.get(position).getPosterImage());
        detailIntent.putExtra(activityUpcoming.getString(R.string.live_video_title), upcomingLiveVideos.get(position).getTitle());
        detailIntent.putExtra(activityUpcoming.getString(R.string.live_video_desc), upcomingLiveVideos.get(position).getDescription());
        detailIntent.putExtra(activityUpcoming.getResources().getString(R.string.video_thumb_image), upcomingLiveVideos.get(position).getSelectedThumb());
        activityUpcoming.startActivityForResult(detailIntent, 101);
    }


    /**
     * Returns the size of your dataset
     */
    @Override
    public int getItemCount() {
        // Counts only data items; no extra row is added for the loader.
        return upcomingLiveVideos.size();
    }

    /**
     * Sets loading value to the current loading state
     */
    public void setLoading(boolean isLoading) {
        // Changing the flag does not notify the RecyclerView; it takes effect when getItemViewType
        // is next queried, for example after the owner calls notifyDataSetChanged.
        this.loading = isLoading;
    }
}
