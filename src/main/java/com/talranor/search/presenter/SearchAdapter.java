/*
 * Shows search results as grid cards with thumbnail, title, and premium and live badges, and opens
 * the detail screen when a card is tapped. The list is the same object the activity holds; the
 * activity appends pages to it and calls notifyDataSetChanged, while the adapter only reads it.
 * Paging is pulled from here: binding the last row while fewer rows are held than the server total
 * calls LoadMoreListener.onLoadMore.
 */
package com.talranor.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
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
import com.talranor.model.Data;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchHolder> {

    /**
     * Shared with the activity, not copied, so each position read here reflects the activity's
     * latest additions or clears.
     */
    private List<Data> searchResult;
    private Activity activity;
    /**
     * Server total for the current query; it is 0 until setTotalCount runs, so no load-more fires
     * before the first reply.
     */
    int totalCount;
    String searchText;
    LoadMoreListener loadMoreListener;
    int favouriteVideoId = 0;
    int unfavouriteVideoId = 0;

    public SearchAdapter(Activity activity, List<Data> searchResult, String searchText,
                         LoadMoreListener loadMoreListener) {
        this.searchResult = searchResult;
        this.activity = activity;
        this.searchText = searchText;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Reads the position at tap time rather than bind time; NO_POSITION, as when the row is being
     * removed or a layout is pending, ends the tap without navigating. The video id and poster
     * image travel as extras keyed by string resources.
     */
    private void onItemClickIntent(SearchHolder searchHolder) {
        if (searchHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra(activity.getResources().getString(R.string.video_id), searchResult.
                get(searchHolder.getAdapterPosition()).getId());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), searchResult.
                get(searchHolder.getAdapterPosition()).getPosterImage());
        activity.startActivity(intent);
    }

    public void addToFavourite(int videoId) {
        favouriteVideoId = videoId;
    }

    @Override
    public SearchAdapter.SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewall_item_list, parent, false);
        return new SearchAdapter.SearchHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SearchAdapter.SearchHolder holder, int position) {
        Utils.glideLoadImage(activity, searchResult.get(position).getVideoThumbnailImage()
                , holder.videoImage);
        holder.videoText.setText(searchResult.get(position).getTitle());
        // The more and favourite controls of the shared item layout are hidden for search cards on
        // every bind.
        holder.viewMore.setVisibility(View.GONE);
        holder.favouriteStatus.setVisibility(View.GONE);
        // The listener is set on each bind and captures the holder, so the row is looked up when
        // the tap happens.
        holder.relativeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickIntent(holder);
            }
        });
        // Both branches are needed because holders are recycled and would keep a badge from an
        // earlier row; only the value 1 shows a badge.
        if(searchResult.get(position).getIsPremium() == 1){
            holder.isPremiumText.setVisibility(View.VISIBLE);
        }else{
            holder.isPremiumText.setVisibility(View.GONE);
        }
        if(searchResult.get(position).getIsLive() == 1){
            holder.isLive.setVisibility(View.VISIBLE);
        }else{
            holder.isLive.setVisibility(View.GONE);
        }
        // Example: with totalCount 25 and 10 rows held, binding position 9 calls onLoadMore; once
        // 25 rows are held the size check stops it.
        if (position == searchResult.size() - 1 && searchResult.size() < totalCount) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return searchResult.size();
    }

    /**
     * Puts the given drawable resource on the left of the checked text view at its intrinsic size.
     */
    public void favouriteStatus(int favouriteStatus, AppCompatCheckedTextView checkedFavourite) {
        checkedFavourite.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                favouriteStatus), null, null, null);
    }

    public class SearchHolder extends RecyclerView.ViewHolder {
        private ImageView videoImage;
        private TextView videoText;
        private AppCompatCheckedTextView favouriteStatus;
        private RelativeLayout relativeParent;
        private ImageView viewMore;
        private TextView isPremiumText;
        private TextView isLive;

        public SearchHolder(View itemView) {
            super(itemView);
            videoImage = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            relativeParent = (RelativeLayout) itemView.findViewById(R.id.parent_recommendations);
            videoText = (TextView) itemView.findViewById(R.id.video_title);
            viewMore = (ImageView) itemView.findViewById(R.id.view_more);
            favouriteStatus = (AppCompatCheckedTextView) itemView.findViewById(R.id.favourite);
            isPremiumText = (TextView) itemView.findViewById(R.id.premium_text);
            isLive = (TextView) itemView.findViewById(R.id.live_text);
        }
    }

    /**
     * Stores the server total; binding the last row asks for more while fewer are held.
     */
    public void setTotalCount(int totalValue) {
        this.totalCount = totalValue;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void removeFromFavourite(int videoId) {
        unfavouriteVideoId = videoId;
    }
}
