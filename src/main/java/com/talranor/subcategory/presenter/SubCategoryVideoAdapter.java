/*
 * Displays one row's videos horizontally. When loading is set, the last position is drawn as a
 * progress loader. Each card shows a premium badge, a thumbnail and a title, opens the detail
 * screen when tapped, and opens a popup menu from its options icon. SubCategoryAdapter supplies
 * the videos, turns setLoading on and off around each load-more, and triggers the redraws.
 * pendingFavouriteId and pendingUnfavouriteId apply a favourite change to the matching video the
 * next time it is bound.
 */
package com.talranor.subcategory.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.home.presenter.PaginationViewHolder;
import com.talranor.model.HomePageData;

import java.util.List;

public class SubCategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; LOADER_VIEW takes the place of the last item while loading is on.
     */
    private static final int LOADER_VIEW = 1;
    private static final int BINDING_VIEW = 2;
    Activity activity;
    /**
     * Assigned directly by SubCategoryAdapter's row holder and must be set before getItemCount is
     * called.
     */
    List<HomePageData> videos;
    private boolean loading;
    /**
     * Holds the progress bar of the most recently bound loader; setLoading(false) hides it.
     */
    private ProgressBar progressBar;
    int webSeriesFlag;
    /**
     * Id of a video waiting to be marked favourite, with 0 meaning none. It is reset after the
     * first matching bind, so it applies once.
     */
    int pendingFavouriteId = 0;
    int pendingUnfavouriteId = 0;

    public SubCategoryVideoAdapter(Activity activity, int webSeriesFlag) {
        this.activity = activity;
        this.webSeriesFlag = webSeriesFlag;
    }

    @Override
    public int getItemCount() {
        // The count includes the position that becomes the loader. With 10 videos and loading on,
        // positions 0 to 8 are cards and position 9 is the loader.
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            int width = Utils.getDisplayWidth(activity);

            // Each card's width is set to the value Utils.getDisplayWidth returns, not to the
            // layout's own width.
            categoryHolder.itemView.getLayoutParams().width = width;

            if (videos.get(position).getIsPremium() == 1) {
                categoryHolder.isPremiumText.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.isPremiumText.setVisibility(View.GONE);
            }

            // The list item is updated too, not just the view, so the favourite state stays after
            // the card is recycled.
            if (pendingFavouriteId != 0 && pendingFavouriteId == videos.get(position).getId()) {
                videos.get(position).setIsFavourite(1);
                pendingFavouriteId = 0;

            }

            if (pendingUnfavouriteId != 0 && pendingUnfavouriteId == videos.get(position).getId()) {
                videos.get(position).setIsFavourite(0);
                pendingUnfavouriteId = 0;
            }

            Utils.glideLoadImage(activity, videos.get(position).getThumbnailImage(), categoryHolder.thumbVideoImage);
            // The click handler is rebuilt on each bind; onTransition reads the holder's live
            // position rather than the bound one.
            categoryHolder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTransition((CategoryViewHolder) holder);

                }
            });

            categoryHolder.moreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu receives the position captured at bind time, along with the video
                    // at that position.
                    Utils.showPopUpMenu(activity, ((CategoryViewHolder) holder).moreOptions, videos.get(position), false, null, "", position);
                }
            });

            categoryHolder.titleText.setVisibility(View.VISIBLE);
            if (webSeriesFlag == 1) {
                categoryHolder.titleText.setText(videos.get(position).getWebSeriesName());
            } else {
                categoryHolder.titleText.setText(videos.get(position).getTitle());
            }
        } else {

            // Any holder that is not a card is a loader, matching the two types that
            // onCreateViewHolder creates.
            PaginationViewHolder loadPageHolder = (PaginationViewHolder) holder;
            progressBar = loadPageHolder.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            // Tints the spinner with the app's primary colour using SRC_IN, so only its drawn
            // pixels change colour.
            loadPageHolder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADER_VIEW) {
            View statusView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(statusView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
            return new CategoryViewHolder(view);
        }

    }

    private void onTransition(CategoryViewHolder categoryHolder) {
        // NO_POSITION means the holder has been removed or is waiting for layout, so there is no
        // video to open.
        if (categoryHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent = new Intent(activity, DetailPageActivity.class);
        // The video id is sent twice: as a number under a key from resources, and as a string
        // under "video_id".
        intent.putExtra(activity.getResources().getString(R.string.video_id), videos.get((categoryHolder.getAdapterPosition())).getId());
        intent.putExtra("url", videos.get(categoryHolder.getAdapterPosition()).getHlsPlaylistUrl());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), videos.get(categoryHolder.getAdapterPosition()).getPosterImage());
        intent.putExtra("video_id", String.valueOf(videos.get(categoryHolder.getAdapterPosition()).getId()));
        // Request code 101 identifies this return in the calling activity's onActivityResult.
        activity.startActivityForResult(intent, 101);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only hiding happens here; the loader appears once the adapter is notified and
        // getItemViewType returns LOADER_VIEW.
        if (!loading) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a loader. With 5 videos and loading on, position 4 gives 4
        // + 1 == 5, so it returns LOADER_VIEW.
        return ((position + 1 == videos.size() && isLoading()) ? LOADER_VIEW : BINDING_VIEW);
    }

    public boolean isLoading() {
        return loading;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbVideoImage;
        private RelativeLayout parentLayoutRecommendations;
        TextView titleText;
        TextView durationText;
        private ImageView moreOptions;
        private TextView isPremiumText;
        TextView dateText;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            thumbVideoImage = itemView.findViewById(R.id.recommend_thumb);
            parentLayoutRecommendations = itemView.findViewById(R.id.parent_recommendations);
            titleText = itemView.findViewById(R.id.video_title);
            dateText = itemView.findViewById(R.id.video_date);
            durationText = itemView.findViewById(R.id.duration);
            moreOptions = itemView.findViewById(R.id.list_more);
            isPremiumText = itemView.findViewById(R.id.premium_text);


        }
    }

    /**
     * Implemented by the screen that fetches pages; SubCategoryAdapter calls it with the row's
     * paging data and its inner adapter.
     */
    public interface LoadMoreListener {
        void onLoadMore(String loadMoreURL, int currentPage, int adapterPosition, int lastPage, String subCatType, String subCatId, SubCategoryVideoAdapter videoAdapter);
    }
}
