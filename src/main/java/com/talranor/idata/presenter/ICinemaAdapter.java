/*
 * Shows a list of HomePageData items as cards with a thumbnail, title, premium badge and a
 * more-options button, and opens the detail screen for a tapped card. Tapping a card first checks
 * the network through Utils, then starts DetailPageActivity for a result with the item's id and
 * poster image. The list is kept by reference, so changes the caller makes to it show up once the
 * adapter is notified.
 */
package com.talranor.idata.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Constants;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.HomePageData;

import java.util.List;

public class ICinemaAdapter extends RecyclerView.Adapter<ICinemaAdapter.MyFavouritesHolder> {
    private Activity activity;
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and each bind read it at call time.
     */
    private List<HomePageData> user;

    public ICinemaAdapter(Context context, Activity activity, List<HomePageData> user, LoadMoreListener listener) {
        this.activity = activity;
        this.context = context;
        this.user = user;
        loadMoreListener = listener;


    }

    LoadMoreListener loadMoreListener;


    public interface LoadMoreListener {
        void onLoadMore();
    }


    /**
     * Sets the given drawable as the left compound drawable, with null on the other three sides,
     * sized to its intrinsic bounds.
     */
    public void favouriteStatus(int drawable, AppCompatCheckedTextView checkedTextView) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, drawable), null, null, null);
    }

    @Override
    public int getItemCount() {
        return user.size();
    }

    public class MyFavouritesHolder extends RecyclerView.ViewHolder {
        private ImageView videoThumb, viewMore;
        private TextView videoTitle, isPremiumText;

        public MyFavouritesHolder(View itemView) {
            super(itemView);
            videoThumb = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            viewMore = (ImageView) itemView.findViewById(R.id.view_more);
            isPremiumText = (TextView) itemView.findViewById(R.id.premium_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation only happens when checkNetworkAndShowDialog returns true;
                    // otherwise the tap does nothing more.
                    if (Utils.checkNetworkAndShowDialog(context)) {
                        // getAdapterPosition() returns NO_POSITION (-1) while a layout change is
                        // pending, so that case is skipped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onAnimationClick(position, videoThumb);
                        }
                    }
                }
            });


        }
    }

    public void onAnimationClick(int position, ImageView videoThumb) {
        Intent intent = new Intent(activity, DetailPageActivity.class);
        // Extra keys come from string resources rather than literals; the id and poster image are
        // read from the item at the clicked position.
        intent.putExtra(activity.getResources().getString(R.string.video_id), user.get(position).getId());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), user.get(position).getPosterImage());
        // MAIN_REQUEST_CODE is the code the activity's onActivityResult receives when the detail
        // screen returns.
        activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
    }


    @Override
    public void onBindViewHolder(final MyFavouritesHolder holder, final int position) {
        // The premium flag is compared with 1, so any other value, including 0, hides the badge.
        // Both branches set visibility because recycled holders would otherwise keep a previous
        // row's state.
        if (user.get(position).getIsPremium() == 1) {
            holder.isPremiumText.setVisibility(View.VISIBLE);
        } else {
            holder.isPremiumText.setVisibility(View.GONE);
        }

        holder.viewMore.setVisibility(View.VISIBLE);
        if (user != null) {
            Utils.glideLoadImageTopCorners(activity, user.get(position).getThumbnailImage(), holder.videoThumb);
            holder.videoTitle.setText(user.get(position).getTitle());
        }
        holder.viewMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu gets the item and the position captured at bind time, plus false, null
                // and an empty string as fixed arguments.
                Utils.showPopUpMenu(activity, holder.viewMore, user.get(position), false, null, "", position);
            }
        });


    }

    @Override
    public MyFavouritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewall_item_list, parent, false);
        return new MyFavouritesHolder(view);
    }

}
