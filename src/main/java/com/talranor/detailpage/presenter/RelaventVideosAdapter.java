/*
 * Shows a list of related videos with a thumbnail, title, duration, date and a favourite toggle,
 * and opens the tapped video in a new detail page. Taps on the favourite icon do not change state
 * here: they go to the supplied FavouriteVideo callback, and the outcome comes back later as a
 * pending id through the add or remove setter, which the next bind of the matching row applies.
 * Opening a video first checks the network and uses a shared-element thumbnail transition where
 * the platform supports it.
 */
package com.talranor.detailpage.presenter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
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
import com.talranor.model.Relevant;

import java.util.List;

public class RelaventVideosAdapter extends RecyclerView.Adapter<RelaventVideosAdapter.RelaventVideosHolder> {

    /**
     * Used for image loading, drawable and string lookup, the network dialog and starting the next
     * detail page, so it must be a live Activity.
     */
    private Activity activity;
    /**
     * Held by reference and changed in place when pending favourite changes are applied, so the
     * caller's list sees the new status values too.
     */
    private List<Relevant> relevants;
    private FavouriteVideo favouriteVideo;
    /**
     * Id of a video waiting to be marked as favourite; 0 means nothing is pending, so an id of 0
     * can never be applied.
     */
    private int addFavouriteDetails = 0;
    /**
     * Id of a video waiting to lose its favourite mark; 0 means nothing is pending, as with the
     * add field.
     */
    private int removeFavouriteStatus = 0;

    public RelaventVideosAdapter(FragmentActivity activity, List<Relevant> relevants, FavouriteVideo favouriteVideo) {
        this.activity = activity;
        this.relevants = relevants;
        this.favouriteVideo = favouriteVideo;
    }

    @Override
    public RelaventVideosAdapter.RelaventVideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View relaventVideoLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_relavent_videos, parent, false);
        return new RelaventVideosHolder(relaventVideoLayoutView);
    }

    @Override
    public void onBindViewHolder(final RelaventVideosHolder holder, final int position) {
        // Rounded corners only on top, matching a card whose lower part holds the text.
        Utils.glideLoadImageTopCorners(activity, relevants.get(position).getRelevantThumbnailImage(), holder.thumbVideoImage);

        // Applies a pending add only to the row with that id, then clears it so later binds do not
        // reapply it. Example: after addToFavouriteStatusForRelavent(42), binding the row with id
        // 42 sets its status to 1 and resets the field to 0; rows bound before that keep their old
        // icon.
        if (addFavouriteDetails!=0 && addFavouriteDetails==relevants.get(position).getId()) {
                relevants.get(position).setRelevantFavouriteStatus(1);
            addFavouriteDetails = 0;
        }
        // Same one-shot matching for a pending removal, which sets the status back to 0.
        if (removeFavouriteStatus!=0 && removeFavouriteStatus==relevants.get(position).getId()) {
            relevants.get(position).setRelevantFavouriteStatus(0);
            removeFavouriteStatus=0;
        }

        // Status 0 shows the outlined add icon; any other value shows the selected icon.
        favouriteStatus((relevants.get(position).getRelevantFavouriteStatus() == 0 ?
                R.drawable.ic_add_favorite_stroke : R.drawable.ic_favourite_selected), holder.favouriteStatus);

        // The listener uses the bind-time position and only tells the callback what was asked for;
        // the icon changes once a pending id is set and the row is bound again.
        holder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 0 asks for a favourite (true); any other value asks for it to be removed
                // (false).
                if (relevants.get(position).getRelevantFavouriteStatus() == 0) {
                    favouriteVideo.favouriteOrUnfavouriteVideos(relevants.get(position).getId(), true);
                } else {
                    favouriteVideo.favouriteOrUnfavouriteVideos(relevants.get(position).getId(), false);
                }
            }
        });

        holder.titleVideoText.setText(relevants.get(position).getTitle());
        holder.videoDuration.setText(relevants.get(position).getRelevantVideoDuration());
        holder.textVideoDate.setText(Utils.changeDateFormat(relevants.get(position).getRelevantCreatedAt()));
        holder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTransition(holder);
            }
        });
    }

    private void onTransition(RelaventVideosHolder holder) {
        // A holder that has been removed or not yet laid out reports NO_POSITION, and indexing the
        // list with it would fail, so the tap is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Nothing starts unless this check passes; its name says it shows a dialog when offline.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            Intent detailPageIntent = new Intent(activity, DetailPageActivity.class);
            // The id is sent twice: as an int under a key from resources and as a String under the
            // literal key video_id, so readers of either form find it.
            detailPageIntent.putExtra(activity.getResources().getString(R.string.video_id), relevants.get(holder.getAdapterPosition()).getId());
            detailPageIntent.putExtra(activity.getResources().getString(R.string.bitmap_images), relevants.get(holder.getAdapterPosition()).getRelevantThumbnailImage());
            detailPageIntent.putExtra("video_id", String.valueOf(relevants.get(holder.getAdapterPosition()).getId()));
            String transitionName = activity.getResources().getString(R.string.translate_animation_thumb_image);
            Pair<View, String> pair1 = Pair.create((View) holder.thumbVideoImage, transitionName);
            // Scene transitions need API 21, so older devices get a plain start with the same
            // request code 101 and no shared thumbnail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, pair1);
                activity.startActivityForResult(detailPageIntent, 101, options.toBundle());
            } else {
                activity.startActivityForResult(detailPageIntent, 101);
            }
        }
    }

    /**
     * Only records the id; the icon updates when that row is next bound, which needs a rebind from
     * outside.
     */
    public void addToFavouriteStatusForRelavent(int favouriteStatus) {
        addFavouriteDetails = favouriteStatus;
    }

    /**
     * Like the add setter, this only records the id for the next bind of the matching row.
     */
    public void removeFromFavouriteStatusForRelavent(int removed) {
        removeFavouriteStatus = removed;
    }

    /**
     * Puts the chosen drawable to the left of the text and clears the other three sides.
     */
    public void favouriteStatus(int id, AppCompatCheckedTextView favouriteStatus) {
        favouriteStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, id), null, null, null);
    }

    @Override
    public int getItemCount() {
        return relevants.size();
    }

    /**
     * Looks up each child view once when the row is created so binding does not search the layout
     * again.
     */
    public class RelaventVideosHolder extends RecyclerView.ViewHolder {
        private ImageView thumbVideoImage;
        private TextView titleVideoText, textVideoDate, videoDuration;
        private RelativeLayout parentLayoutRecommendations;
        private AppCompatCheckedTextView favouriteStatus;

        public RelaventVideosHolder(View relaventVideoLayoutView) {
            super(relaventVideoLayoutView);
            thumbVideoImage = (ImageView) relaventVideoLayoutView.findViewById(R.id.relavent_thumb);
            parentLayoutRecommendations = (RelativeLayout) relaventVideoLayoutView.findViewById(R.id.parent_relavent_vid);
            titleVideoText = (TextView) relaventVideoLayoutView.findViewById(R.id.video_title);
            textVideoDate = (TextView) relaventVideoLayoutView.findViewById(R.id.video_date);
            favouriteStatus = (AppCompatCheckedTextView) relaventVideoLayoutView.findViewById(R.id.favourite);
            videoDuration = (TextView) relaventVideoLayoutView.findViewById(R.id.duration);
        }
    }
}
