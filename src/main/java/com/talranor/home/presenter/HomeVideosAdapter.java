/*
 * Shows one horizontal row of home videos, one screen-wide card per item, with a loading row at
 * the end while a page is being fetched. Binding a card sets its thumbnail, title and premium tag,
 * and wires taps that open a detail or web-series screen. Binding the last loaded card, while
 * fewer items than totalDataCount are loaded, sets the loading flag and asks LoadMoreListener for
 * the next page. MainRecyclerAdapter creates each instance and seeds its paging fields. When a
 * page arrives it appends to the same list, calls setLoading(false) to hide the stored progress
 * bar, and then calls notifyDataSetChanged.
 */
package com.talranor.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Constants;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.interfaces.FavouriteVideo;
import com.talranor.model.HomePageData;
import com.talranor.webseries.view.WebSeriesActivity;

import java.util.List;

public class HomeVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Ids whose favourite state is applied to the matching item on its next bind
    int pendingFavouriteId = 0;
    int pendingUnfavouriteId = 0;
    FavouriteVideo favouriteVideo;
    private Activity activity;
    private List<HomePageData> homeVideoList;
    private final String categoryType;
    /**
     * currentPage is the page number passed to onLoadMore and lastPage is passed through
     * unchanged. totalDataCount stays 0 until setTotalCount, so no page is requested before then.
     */
    private int currentPage = 1, lastPage = 1, totalDataCount;
    private static final int LOADER_VIEW = 1;
    private static final int BINDING_VIEW = 2;
    private boolean loading;
    private final LoadMoreListener loadMoreListener;
    /**
     * Keeps the bar of the most recently bound loader row so setLoading(false) can hide it after
     * the page arrives.
     */
    private ProgressBar progressBar;
    /**
     * Index of this row in the parent list, echoed to onLoadMore so the caller can hand the
     * response back to the matching row.
     */
    private final int parentPosition;

    public HomeVideosAdapter(Activity activity, List<HomePageData> homeVideoList, FavouriteVideo favouriteVideo, String categoryType, LoadMoreListener loadMoreListener, int parentPosition) {
        this.activity = activity;
        this.homeVideoList = homeVideoList;
        this.favouriteVideo = favouriteVideo;
        this.categoryType = categoryType;
        this.loadMoreListener = loadMoreListener;
        this.parentPosition = parentPosition;
    }

    /**
     * Reads the item at the holder's current adapter position instead of the position it was bound
     * at, and returns when the holder has no position (NO_POSITION). Web series open
     * WebSeriesActivity with the id as a string. Other types open DetailPageActivity for a result
     * under MAIN_REQUEST_CODE, passing the id both as an int under a resource-named key and as a
     * string under "video_id".
     */
    private void onTransition(RecentVideosHolder holder) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (categoryType.equalsIgnoreCase("webseries")) {
            Intent intent = new Intent(activity, WebSeriesActivity.class);
            intent.putExtra("type", String.valueOf(homeVideoList.get(holder.getAdapterPosition()).getId()));
            intent.putExtra("title", homeVideoList.get(holder.getAdapterPosition()).getTitle());
            intent.putExtra("isWebSeries", true);
            activity.startActivity(intent);

        } else {
            Intent intent = new Intent(activity, DetailPageActivity.class);
            intent.putExtra(activity.getResources().getString(R.string.video_id), homeVideoList.get(holder.getAdapterPosition()).getId());
            intent.putExtra("url", homeVideoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
            intent.putExtra(activity.getResources().getString(R.string.bitmap_images), homeVideoList.get(holder.getAdapterPosition()).getPosterImage());
            intent.putExtra("video_id", String.valueOf(homeVideoList.get(holder.getAdapterPosition()).getId()));
            intent.putExtra("menuid", activity.getString(R.string.text_home));
            activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // LOADER_VIEW is only returned by getItemViewType for the final position while loading is
        // set.
        if (viewType == LOADER_VIEW) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.pagination_layout, viewGroup, false);
            return new PaginationViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_home_video, viewGroup, false);
            return new RecentVideosHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentVideosHolder) {
            RecentVideosHolder recentVideosHolder = (RecentVideosHolder) holder;
            // Every bind forces the card's width to the display width, so each card fills the
            // screen horizontally.
            recentVideosHolder.itemView.getLayoutParams().width = Utils.getDisplayWidth(activity);

            if (homeVideoList.get(position).getIsPremium() == 1)
                recentVideosHolder.isPremiumText.setVisibility(View.VISIBLE);
            else
                recentVideosHolder.isPremiumText.setVisibility(View.GONE);

            // A pending id is applied only when it is nonzero and matches the bound item, then
            // reset to 0 so it applies once. With pendingFavouriteId 42, binding the item with id
            // 42 sets its isFavourite to 1 and clears the field.
            if (pendingFavouriteId != 0 && pendingFavouriteId == homeVideoList.get(position).getId()) {
                homeVideoList.get(position).setIsFavourite(1);
                pendingFavouriteId = 0;
            }
            if (pendingUnfavouriteId != 0 && pendingUnfavouriteId == homeVideoList.get(position).getId()) {
                homeVideoList.get(position).setIsFavourite(0);
                pendingUnfavouriteId = 0;
            }

            Utils.glideLoadImage(activity, homeVideoList.get(position).getThumbnailImage(),
                    recentVideosHolder.thumbVideoImage);

            recentVideosHolder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTransition(((RecentVideosHolder) holder));
                }
            });

            // Holds a drawable resource: the outline icon when isFavourite is 0, the filled one
            // for any other value.
            int color = homeVideoList.get(position).getIsFavourite() == 0 ?
                    R.drawable.favourite : R.drawable.favourite_fill;
            favouriteStatus(color, recentVideosHolder.favouriteStatus);

            // Captures the bind-time position and only asks favouriteVideo to toggle: it sends
            // true when the item is currently 0 and false otherwise. The item's own isFavourite is
            // not changed in this listener.
            recentVideosHolder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeVideoList.get(position).getIsFavourite() == 0) {
                        favouriteVideo.favouriteOrUnfavouriteVideos(homeVideoList.get(position).getId(), true);
                    } else {
                        favouriteVideo.favouriteOrUnfavouriteVideos(homeVideoList.get(position).getId(), false);

                    }
                }
            });

            // The more-options button is hidden for web-series rows and shown for all other
            // category types.
            if (categoryType.equalsIgnoreCase("webseries")) {
                recentVideosHolder.moreOptions.setVisibility(View.GONE);
            } else {
                recentVideosHolder.moreOptions.setVisibility(View.VISIBLE);
            }

            recentVideosHolder.moreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showPopUpMenu(activity, ((RecentVideosHolder) holder).moreOptions,
                            homeVideoList.get(position), false, null,
                            "", position);
                }
            });

            recentVideosHolder.videoTitle.setVisibility(View.VISIBLE);
            recentVideosHolder.favouriteStatus.setVisibility(View.GONE);
            recentVideosHolder.videoTitle.setText(homeVideoList.get(position).getTitle());
            // Request the next page once the last loaded item is bound
            if (position >= homeVideoList.size() - 1 && homeVideoList.size() < totalDataCount) {
                setLoading(true);
                loadMoreListener.onLoadMore(categoryType, currentPage, parentPosition, lastPage);

            }

        } else {
            // Loader row: its bar is stored for setLoading and tinted with colorPrimary using
            // SRC_IN.
            progressBar = ((PaginationViewHolder) holder).progressBar;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Sets the given drawable resource as the view's left compound drawable, sized to its
     * intrinsic bounds.
     */
    public void favouriteStatus(int val, AppCompatCheckedTextView checkedTextView) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, val), null, null, null);
    }

    @Override
    public int getItemCount() {
        return homeVideoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item count does not grow while loading, so the loader takes the slot of the last
        // loaded item. With 10 items and loading set, position 9 becomes LOADER_VIEW.
        if (homeVideoList.size() == position + 1 && isLoading()) {
            return LOADER_VIEW;
        } else
            return BINDING_VIEW;
    }

    public void setTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }

    public class RecentVideosHolder extends RecyclerView.ViewHolder {
        private RelativeLayout parentLayoutRecommendations;
        private ImageView thumbVideoImage, moreOptions;
        private AppCompatCheckedTextView favouriteStatus;
        private TextView isPremiumText;
        TextView videoDate, videoTitle, duration;

        public RecentVideosHolder(View rowView) {
            super(rowView);
            thumbVideoImage = rowView.findViewById(R.id.recommend_thumb);
            parentLayoutRecommendations = rowView.findViewById(R.id.parent_recommendations);
            videoTitle = rowView.findViewById(R.id.video_title);
            videoDate = rowView.findViewById(R.id.video_date);
            duration = rowView.findViewById(R.id.duration);
            moreOptions = rowView.findViewById(R.id.list_more);
            favouriteStatus = rowView.findViewById(R.id.favourite);
            isPremiumText = rowView.findViewById(R.id.premium_text);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Setting true only records the flag. Setting false also hides the stored progress bar, if a
     * loader row has been bound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!isLoading() && progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Called from onBindViewHolder once the last loaded item binds while more items remain on the
     * server.
     */
    public interface LoadMoreListener {
        void onLoadMore(String categoryType, int currentPage, int parentPosition, int lastPage);
    }
}
