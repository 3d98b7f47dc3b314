/*
 * Shows the videos of one playlist as grid rows, each with a thumbnail, title, premium badge,
 * favourite toggle and a menu button. The activity owns the list and passes it in; the adapter
 * reads that same list and changes only the favourite flag of its items. Favourite and remove
 * actions are not done here but handed to the FavouriteVideo and RemovePlaylistVideo callbacks.
 * After a favourite request succeeds, the caller passes the video id to addToFavouriteVideo or
 * removeFromFavouriteVideo and rebinds, and the next bind of the matching row updates its flag.
 * Tapping a row opens DetailPageActivity for that video.
 */
package com.talranor.playlistdetailpage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.talranor.model.PlaylistVideoData;

import java.util.List;

public class PlaylistDetailAdapter extends RecyclerView.Adapter<PlaylistDetailAdapter.PlaylistViewHolder> {
    private final List<PlaylistVideoData> videoList;
    private Activity activity;
    /**
     * Video id waiting to be marked as favourite on its next bind; 0 means nothing is pending, and
     * it is reset to 0 once the matching row is bound.
     */
    private int addFavouriteDetails = 0;
    /**
     * Video id waiting to be marked as not favourite, with the same 0-means-none rule as
     * addFavouriteDetails.
     */
    private int removeFavouriteStatus = 0;
    LoadMoreListener loadMoreListener;
    private FavouriteVideo favouriteVideo;
    private final RemovePlaylistVideo removePlaylistVideo;
    int totalCount;
    private final String playlistTitle;

    /**
     * Keeps the caller's list object itself, so rows the caller adds or removes show up after the
     * caller's own notify call.
     */
    public PlaylistDetailAdapter(Activity activity, List<PlaylistVideoData> videoList, LoadMoreListener loadMore,
                                 FavouriteVideo favouriteVideo, RemovePlaylistVideo removePlaylistVideo, String playlistTitle) {
        this.activity = activity;
        this.videoList = videoList;
        loadMoreListener = loadMore;
        this.favouriteVideo = favouriteVideo;
        this.removePlaylistVideo = removePlaylistVideo;
        this.playlistTitle = playlistTitle;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface RemovePlaylistVideo {
        /**
         * Receives the playlist id, video id and list position of the row to remove.
         */
        void onRemoveVideoFromPlaylist(String playlistId, String videoId, int position);
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewall_item_list, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaylistViewHolder holder, final int position) {
        // Items without a video are skipped entirely.
        if (videoList.get(position).getVideo() != null) {
            Utils.glideLoadImageTopCorners(activity, videoList.get(position).getVideo().getThumbnailImage(), holder.videoImage);
            if (videoList.get(position).getVideo().getIsPremium() == 1) {
                holder.isPremiumText.setVisibility(View.VISIBLE);
            } else {
                holder.isPremiumText.setVisibility(View.GONE);
            }
            // Applies a pending favourite change if this row holds that video, writing it into the
            // model so later binds and the click handler see it. Example: after following video
            // 42, addFavouriteDetails is 42; binding the row with id 42 sets isFavourite to 1 and
            // resets the pending id to 0.
            if (addFavouriteDetails != 0) {
                if (addFavouriteDetails == videoList.get(position).getVideo().getId()) {
                    videoList.get(position).getVideo().setIsFavourite(1);
                    addFavouriteDetails = 0;
                }
            }
            if (removeFavouriteStatus != 0) {
                if (removeFavouriteStatus == videoList.get(position).getVideo().getId()) {
                    videoList.get(position).getVideo().setIsFavourite(0);
                    removeFavouriteStatus = 0;
                }
            }
            holder.videoText.setText(videoList.get(position).getVideo().getTitle());
            // The listener captures the bind-time position, so the item it reports is only right
            // while later rows are rebound after a removal, which the activity does.
            holder.viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showPopUpMenu(activity, holder.viewMore, videoList.get(position).getVideo(),
                            true, removePlaylistVideo, videoList.get(position).getPlaylistId(), position);
                }
            });
            // An isFavourite of 0 shows the outline icon; any other value shows the filled one.
            if (videoList.get(position).getVideo().getIsFavourite() == 0) {
                favouriteStatusVideo(R.drawable.favourite, holder.favouriteStatus);
            } else {
                favouriteStatusVideo(R.drawable.favourite_fill, holder.favouriteStatus);
            }
            holder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the opposite of the current state: 0 asks to favourite, anything
                    // else to unfavourite. The icon is not changed here; it flips only after the
                    // activity reports success and rebinds.
                    if (videoList.get(position).getVideo().getIsFavourite() == 0) {
                        favouriteVideo.favouriteOrUnfavouriteVideos(videoList.get(position).getVideo().getId(), true);
                    } else {
                        favouriteVideo.favouriteOrUnfavouriteVideos(videoList.get(position).getVideo().getId(), false);
                    }
                }
            });
            holder.favouriteStatus.setVisibility(View.VISIBLE);
            holder.relativeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickIntent(holder);
                }
            });
        }
    }

    public void addToFavouriteVideo(int isFavouriteDetails) {
        this.addFavouriteDetails = isFavouriteDetails;
    }

    public void removeFromFavouriteVideo(int isFavouriteDetails) {
        this.removeFavouriteStatus = isFavouriteDetails;
    }

    /**
     * Puts the drawable on the left side of the checked text view and clears the other three
     * sides.
     */
    public void favouriteStatusVideo(int status, AppCompatCheckedTextView favouriteStatus) {
        favouriteStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, status),
                null, null, null);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        private ImageView videoImage;
        private TextView videoText;
        private ImageView viewMore;
        private AppCompatCheckedTextView favouriteStatus;
        private RelativeLayout relativeParent;
        private TextView isPremiumText;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(R.id.recommend_thumb);
            videoText = itemView.findViewById(R.id.video_title);
            viewMore = itemView.findViewById(R.id.view_more);
            favouriteStatus = itemView.findViewById(R.id.favourite);
            relativeParent = itemView.findViewById(R.id.parent_recommendations);
            isPremiumText = itemView.findViewById(R.id.premium_text);
        }
    }

    public void setTotalCount(int total) {
        this.totalCount = total;
    }

    private void onItemClickIntent(final PlaylistViewHolder holder) {
        // Uses the holder's current adapter position rather than the bind-time one, and does
        // nothing while the row has none, for example during a removal animation.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Intent launchPlayerIntent = new Intent(activity, DetailPageActivity.class);
        launchPlayerIntent.putExtra(activity.getResources().getString(R.string.video_id), videoList.get(holder.getAdapterPosition()).getVideo().getId());
        launchPlayerIntent.putExtra("url", videoList.get(holder.getAdapterPosition()).getVideo().getHlsPlaylistUrl());
        launchPlayerIntent.putExtra(activity.getResources().getString(R.string.bitmap_images), videoList.get(holder.getAdapterPosition()).getVideo().getPosterImage());
        launchPlayerIntent.putExtra(activity.getResources().getString(R.string.bitmap_images), videoList.get(holder.getAdapterPosition()).getVideo().getPosterImage());
        launchPlayerIntent.putExtra(activity.getResources().getString(R.string.playlist_id), videoList.get(holder.getAdapterPosition()).getPlaylistId());
        // Web series videos are launched with the playlist flag false; all others with true.
        if (videoList.get(holder.getAdapterPosition()).getVideo().getIsWebSeries() == 1) {
            launchPlayerIntent.putExtra(activity.getResources().getString(R.string.is_play_list), false);
        } else {
            launchPlayerIntent.putExtra(activity.getResources().getString(R.string.is_play_list), true);
        }
        launchPlayerIntent.putExtra(activity.getString(R.string.play_list_title), playlistTitle);
        // Started through the activity with request code 902, so any result is delivered to that
        // activity.
        activity.startActivityForResult(launchPlayerIntent, 902);
    }
}
