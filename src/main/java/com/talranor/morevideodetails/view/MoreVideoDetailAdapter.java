/*
 * RecyclerView adapter for a list of HomePageData videos. Each row shows a thumbnail, a title, a
 * more-options button and a favourite toggle, and tapping the row opens DetailPageActivity.
 * Favourite changes are applied lazily: addToFavourite or removeFromFavourite records a pending
 * id, and the next bind of the row with that id writes the flag into the data and clears the
 * pending id. Binding the last row while fewer items are held than setTotalCount reported asks the
 * LoadMoreListener for another page.
 */
package com.talranor.morevideodetails.view;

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
import com.talranor.interfaces.FavouriteVideo;
import com.talranor.model.HomePageData;

import java.util.List;

public class MoreVideoDetailAdapter extends RecyclerView.Adapter<MoreVideoDetailAdapter.MoreVideoHolder> {

    private Activity activity;
    private List<HomePageData> videoList;
    private FavouriteVideo favouriteVideo;
    /**
     * Total item count reported to the adapter. It stays zero until setTotalCount is called, and
     * at zero load-more never fires.
     */
    private int totalDataCount;
    /**
     * Pending favourite ids, where 0 means none is pending, so an item whose id is 0 is never
     * matched.
     */
    private int addFavouriteDetails = 0, removeFavouriteStatus = 0;

    public MoreVideoDetailAdapter(Activity activity, List<HomePageData> videoList, FavouriteVideo favouriteVideo, LoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.activity = activity;
        this.videoList = videoList;
        this.favouriteVideo = favouriteVideo;
    }

    LoadMoreListener loadMoreListener;


    private void onItemClickIntent(MoreVideoHolder holder) {
        // NO_POSITION (-1) appears when the row is detached or the data changed since layout, and
        // indexing videoList with it would throw.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra(activity.getResources().getString(R.string.video_id), videoList.get(holder.getAdapterPosition()).getId());
        intent.putExtra("url", videoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), videoList.get(holder.getAdapterPosition()).getPosterImage());
        activity.startActivityForResult(intent, 902);
    }

    /**
     * Only records the id; the item's flag changes only when the row with that id is next bound.
     */
    public void addToFavourite(int tagId) {
        addFavouriteDetails = tagId;
    }

    /**
     * status is a drawable resource id, drawn at the left of the text with its intrinsic size.
     */
    public void favouriteStatus(int status, AppCompatCheckedTextView favStatusView) {
        favStatusView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, status), null, null, null);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void setTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }

    @Override
    public void onBindViewHolder(final MoreVideoHolder holder, final int position) {
        Utils.glideLoadImageTopCorners(activity, videoList.get(position).getThumbnailImage(), holder.videoImage);
        // Example: after addToFavourite(17), binding the row whose id is 17 sets isFavourite to 1
        // and resets the pending id to 0, so later binds leave the flag alone.
        if (addFavouriteDetails != 0 && addFavouriteDetails == videoList.get(position).getId()) {
            videoList.get(position).setIsFavourite(1);
            addFavouriteDetails = 0;
        }
        if (removeFavouriteStatus != 0 && removeFavouriteStatus == videoList.get(position).getId()) {
            videoList.get(position).setIsFavourite(0);
            removeFavouriteStatus = 0;
        }
        holder.videoText.setText(videoList.get(position).getTitle());

        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showPopUpMenu(activity,holder.viewMore,videoList.get(position), false, null, "",position);
            }
        });
        // isFavourite 0 shows the outline icon, and any other value shows the filled one.
        favouriteStatus(videoList.get(position).getIsFavourite() == 0 ? R.drawable.favourite : R.drawable.favourite_fill, holder.favouriteStatus);
        holder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap only reports the wanted change to FavouriteVideo, true to add and false
                // to remove. The icon stays as it is until a pending id is set and the row
                // rebinds.
                if (videoList.get(position).getIsFavourite() == 0) {
                    favouriteVideo.favouriteOrUnfavouriteVideos(videoList.get(position).getId(), true);
                } else {
                    favouriteVideo.favouriteOrUnfavouriteVideos(videoList.get(position).getId(), false);
                }
            }
        });
        holder.favouriteStatus.setVisibility(View.VISIBLE);

        holder.relativeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickIntent(holder);
            }
        });
        // Example: with 20 items held and a total of 45, binding position 19 calls onLoadMore.
        // Once 45 items are held, binding the last row makes no further calls.
        if (position >= videoList.size() - 1 && videoList.size() < totalDataCount) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public MoreVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewall_item_list, parent, false);
        return new MoreVideoHolder(v);
    }

    public void removeFromFavourite(int tagId) {
        removeFavouriteStatus = tagId;
    }

    /**
     * Looks up the row's views once at creation, so each bind reuses them.
     */
    public class MoreVideoHolder extends RecyclerView.ViewHolder {
        private ImageView videoImage;
        private RelativeLayout relativeParent;
        private TextView videoText;
        private ImageView viewMore;
        private AppCompatCheckedTextView favouriteStatus;

        public MoreVideoHolder(View view) {
            super(view);
            videoImage = view.findViewById(R.id.recommend_thumb);
            relativeParent = view.findViewById(R.id.parent_recommendations);
            videoText = view.findViewById(R.id.video_title);
            viewMore = view.findViewById(R.id.view_more);
            favouriteStatus = view.findViewById(R.id.favourite);

        }
    }

    /**
     * Supplied through the constructor and called when the last row is bound while more items
     * remain on the server.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
