/*
 * Binds a list of favourite videos to grid cells, showing thumbnail, title, a premium label and a
 * filled favourite icon on every cell. The adapter reads the caller's own list object, so the
 * activity changes that list and then notifies the adapter. afterRemoveAdapter keeps the count in
 * step after a removal. Taps on the icon or the overflow menu hand the row position and video id
 * to the RemoveFavourite callback. A tap on the cell opens the detail screen when the network
 * check passes.
 */
package com.talranor.myfavourites.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.Data;

import java.util.List;

public class MyFavouritesAdapter extends RecyclerView.Adapter<MyFavouritesAdapter.MyFavouritesHolder> {

    private Activity activity;
    private Context context;
    /**
     * Same list instance the activity appends to and removes from; getItemCount reads its size
     * directly.
     */
    private List<Data> user;
    /**
     * Set from the server's total after each non-empty page and lowered by one per removal;
     * getItemCount uses the list size instead.
     */
    private int totalDataCount;
    private RemoveFavourite removeFavourite;
    LoadMoreListener loadMoreListener;

    public MyFavouritesAdapter(Context context, Activity activity, List<Data> users, RemoveFavourite removeFavourite, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.context = context;
        this.user = users;
        this.removeFavourite = removeFavourite;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Called after the activity has already removed the row from its list. Passing that list keeps
     * the same reference, and the total drops by one to match.
     */
    public void afterRemoveAdapter(List<Data> users) {
        this.user = users;
        --totalDataCount;
    }

    /**
     * Sets the drawable as the left compound drawable at its intrinsic size, and passing null
     * clears the other three sides.
     */
    public void favouriteStatus(@DrawableRes int drawableRes, @NonNull AppCompatCheckedTextView textView) {
        Drawable drawable = ContextCompat.getDrawable(activity, drawableRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        return user.size();
    }

    public void setTotalCount(int itemCount) {
        totalDataCount = itemCount;
    }

    /**
     * Puts the row's video id and poster image into extras whose keys come from string resources,
     * so DetailPageActivity must read the same keys.
     */
    public void onAnimationClick(int position, ImageView videoThumb) {
        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra(activity.getResources().getString(R.string.video_id), user.get(position).getId());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), user.get(position).getPosterImage());
        activity.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final MyFavouritesHolder holder, final int position) {
        // Premium is flagged by the value 1. Any other value hides the label with GONE, so it
        // takes no space.
        if (user.get(position).getIsPremium() == 1) {
            holder.isPremiumText.setVisibility(View.VISIBLE);
        } else {
            holder.isPremiumText.setVisibility(View.GONE);
        }
        holder.viewMore.setVisibility(View.VISIBLE);
        if (user != null) {
            Utils.glideLoadImageTopCorners(activity, user.get(position).getVideoThumbnailImage(), holder.videoThumb);
            holder.videoTitle.setText(user.get(position).getTitle());
        }

        holder.favouriteStatus.setVisibility(View.VISIBLE);
        // Every row here is a favourite, so the filled icon is set on each bind and a recycled
        // holder never keeps another state.
        favouriteStatus(R.drawable.favourite_fill, holder.favouriteStatus);
        holder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. After a removal the activity calls
                // notifyItemRangeChanged, so later rows are rebound with their new positions.
                removeFavourite.removeFavouriteFromList(activity, position, user.get(position).getId());
            }
        });
        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's data, the removal callback and the bound position to the shared
                // popup menu helper.
                Utils.showPopUpMenuFavorite(activity, holder.viewMore, user.get(position), removeFavourite, position);
            }
        });
    }

    @Override
    public MyFavouritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewall_item_list, parent, false);
        return new MyFavouritesHolder(view);
    }

    public class MyFavouritesHolder extends RecyclerView.ViewHolder {

        private AppCompatCheckedTextView favouriteStatus;
        private ImageView videoThumb;
        private TextView videoTitle;
        private ImageView viewMore;
        private TextView isPremiumText;

        public MyFavouritesHolder(View itemView) {
            super(itemView);
            videoThumb = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            viewMore = (ImageView) itemView.findViewById(R.id.view_more);
            favouriteStatus = (AppCompatCheckedTextView) itemView.findViewById(R.id.favourite);
            isPremiumText = (TextView) itemView.findViewById(R.id.premium_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens on a tap when the network check fails.
                    if (Utils.checkNetworkAndShowDialog(context)) {
                        // The position is read at click time rather than bind time. NO_POSITION,
                        // returned while a row is being removed or before layout, is skipped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onAnimationClick(position, videoThumb);
                        }
                    }
                }
            });
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Implemented by the activity, which forwards to the presenter. position is the adapter index
     * to drop and videoId is the server id to remove.
     */
    public interface RemoveFavourite {
        void removeFavouriteFromList(Context context, int position, int videoId);
    }

}
