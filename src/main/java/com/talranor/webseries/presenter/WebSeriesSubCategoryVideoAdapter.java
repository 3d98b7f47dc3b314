/*
 * Lists web series entries as full-width cards with a thumbnail and title, with a progress row at
 * the end while more data loads. getItemViewType chooses a loader row only for the last position
 * while loading is true. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * either fills a card or shows and tints the progress bar. Tapping a card opens WebSeriesActivity
 * for that entry's id. setLoading(false) hides the progress bar kept from the latest loader bind.
 */
package com.talranor.webseries.presenter;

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
import com.talranor.home.presenter.PaginationViewHolder;
import com.talranor.model.WebSeriesCategoryData;
import com.talranor.webseries.view.WebSeriesActivity;

import java.util.List;

/*Web series adapter by category types*/
public class WebSeriesSubCategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LOADER_VIEW = 1;
    private static final int BINDING_VIEW = 2;
    /**
     * Progress bar of the most recently bound loader row, kept so that setLoading can hide it
     * later.
     */
    private ProgressBar progressBar;
    private boolean loading;
    int position = 0, offset = 0;
    Activity activity;
    List<WebSeriesCategoryData> items;
    int viewMode;

    public WebSeriesSubCategoryVideoAdapter(Activity activity, int viewMode) {
        this.activity = activity;
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and loading true, position 4 gets LOADER_VIEW and positions 0 to 3 get
        // BINDING_VIEW; with loading false every row is a card.
        return items.size() == position + 1 && isLoading() ? LOADER_VIEW : BINDING_VIEW;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder mViewHolder, final int index) {
        if (mViewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) mViewHolder;
            // Each card's width is set to the full display width on every bind.
            viewHolder.itemView.getLayoutParams().width = Utils.getDisplayWidth(activity);
            Utils.glideLoadImage(activity, items.get(index).getThumbnailImageVideoHome(), viewHolder.thumbVideoImage);
            viewHolder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is captured at bind time, so the click opens the entry that was at
                    // that position when the card was bound.
                    onTransition(index);
                }
            });

            /*keep the option gone here from web series page*/
            viewHolder.moreOptions.setVisibility(View.GONE);

            // The more-options view is hidden on this page, and its click listener does nothing.
            viewHolder.moreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            viewHolder.videoTitle.setVisibility(View.VISIBLE);
            viewHolder.videoTitle.setText(items.get(index).getTitle());
        } else {
            PaginationViewHolder viewHolder = (PaginationViewHolder) mViewHolder;
            // The bar is stored so that setLoading(false) can hide this row's spinner.
            progressBar = viewHolder.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            // The spinner is tinted with the primary color each time a loader row is bound.
            viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    private void onTransition(int position) {

        // The screen opens only when the network check returns true. The id goes as the "type"
        // string and the title as "title", which WebSeriesActivity reads in onCreate.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            WebSeriesCategoryData model = items.get(position);
            Intent intent = new Intent(activity, WebSeriesActivity.class);
            intent.putExtra("type", String.valueOf(model.getId()));
            intent.putExtra("title", model.getTitle());
            intent.putExtra("isWebSeries", true);
            activity.startActivity(intent);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // LOADER_VIEW inflates the pagination layout, and every other type inflates the video card
        // layout.
        if (viewType == LOADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pagination_layout, parent, false);

            return new PaginationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_video, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Turning loading off hides the stored progress bar, so a loader row must have been bound
        // before this call.
        if (!loading) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the card's views once from item_home_video so that binding does not repeat
     * findViewById.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbVideoImage;
        private TextView isPremiumText;
        TextView videoTitle;
        private ImageView moreOptions;
        TextView videoDate;
        private RelativeLayout parentLayoutRecommendations;
        TextView duration;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            thumbVideoImage = itemView.findViewById(R.id.recommend_thumb);
            parentLayoutRecommendations = itemView.findViewById(R.id.parent_recommendations);
            videoTitle = itemView.findViewById(R.id.video_title);
            videoDate = itemView.findViewById(R.id.video_date);
            duration = itemView.findViewById(R.id.duration);
            moreOptions = itemView.findViewById(R.id.list_more);
            isPremiumText = itemView.findViewById(R.id.premium_text);
        }
    }

    public interface LoadMoreListener {

        /**
         * Passes the category type, paging values and identifiers for a further page, and hands
         * this adapter back to the implementer.
         */
        void onLoadMore(String mStrCategoryType, int mCurrentPage,
                        int mPosition, int mLastPage, String id, String movie,
                        WebSeriesSubCategoryVideoAdapter adapter);
    }
}
