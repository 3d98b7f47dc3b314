/*
 * Shows a list of episodes in which at most one row is expanded at a time. currentPosition holds
 * the expanded row, or -1 for none. Tapping a row toggles it and redraws the whole list, so the
 * old row collapses as the new one opens. An expanded row hides its short description and shows
 * expandableLay instead. Tapping that panel or the row's image passes the episode, the playlist
 * flag and the playlist name to the listener.
 */
package com.talranor.webseries.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.model.HomePageData;

import java.util.List;

public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.EpisodesHolder> {

    private Activity mActivity;
    private List<HomePageData> mEpisodeVideos;
    private final IEpisodeSelectedListener mIEpisodeSelectedListener;
    private final boolean mIsPlaylist;
    private final String mPlaylistName;
    private int currentPosition = -1;


    public EpisodesAdapter(Activity activity, List<HomePageData> episodeVideos,
                           IEpisodeSelectedListener IEpisodeSelectedListener, boolean isPlaylist,
                           String playlistName) {
        this.mActivity = activity;
        this.mEpisodeVideos = episodeVideos;
        this.mIEpisodeSelectedListener = IEpisodeSelectedListener;
        this.mIsPlaylist = isPlaylist;
        this.mPlaylistName = playlistName;
    }

    @Override
    public int getItemCount() {
        return mEpisodeVideos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final EpisodesHolder holder, final int position) {

        // Holders are reused, so the row's state is rebuilt from currentPosition on every bind;
        // the else branch resets a holder that last showed an expanded row.
        if (currentPosition == position) {
            Animation slideDown = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
            holder.videoDesc.setVisibility(View.GONE);
            holder.expandableLay.setVisibility(View.VISIBLE);
            // The slide-down animation restarts whenever this row is rebound, including after each
            // notifyDataSetChanged caused by a tap.
            holder.expandableLay.startAnimation(slideDown);
        } else {
            holder.videoDesc.setVisibility(View.VISIBLE);
            holder.expandableLay.setVisibility(View.GONE);
        }

        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, while the other listeners read
                // getAdapterPosition when clicked.
                Utils.showPopUpMenu(mActivity, holder.moreOption, mEpisodeVideos.get(position),
                        false, null, "", position);
            }
        });

        holder.videoTitle.setText(mEpisodeVideos.get(position).getTitle());
        holder.videoDesc.setText(mEpisodeVideos.get(position).getDescription());
        holder.expandVideoTitle.setText(mEpisodeVideos.get(position).getTitle());
        holder.expandVideoDesc.setText(mEpisodeVideos.get(position).getDescription());
        Utils.glideLoadImage(mActivity, mEpisodeVideos.get(position).getPosterImage(), holder.episodeThumbImage);
        holder.rootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With row 2 expanded, tapping row 2 sets -1 and collapses it, while tapping row 4
                // sets 4. A full refresh is used because two rows change: the old one and the new
                // one.
                currentPosition = currentPosition == holder.getAdapterPosition() ? -1 :
                        holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the panel's listener, so both views share one network check and one
                // selection path.
                holder.expandableLay.performClick();
            }
        });
        holder.expandableLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is no longer bound to an item. Because of
                // short-circuit evaluation, the network check only runs for a valid position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && Utils.checkNetworkAndShowDialog(mActivity))
                    mIEpisodeSelectedListener.onEpisodeSelected(mEpisodeVideos.get(
                            holder.getAdapterPosition()), mIsPlaylist, mPlaylistName);
            }
        });
    }

    @NonNull
    @Override
    public EpisodesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.episode_list_item,
                parent, false);
        return new EpisodesHolder(view);
    }


    /**
     * Looks up the row's views once per holder. Both text pairs receive the same title and
     * description, and onBindViewHolder decides whether videoDesc or expandableLay is visible.
     */
    public class EpisodesHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootLay;
        private TextView videoDesc;
        private ConstraintLayout expandableLay;
        private ImageView image;
        private TextView videoTitle;
        private TextView expandVideoDesc;
        private TextView expandVideoTitle;
        private ImageView episodeThumbImage;
        private ImageButton moreOption;

        public EpisodesHolder(@NonNull View itemView) {
            super(itemView);
            rootLay = itemView.findViewById(R.id.rootlay);
            expandableLay = itemView.findViewById(R.id.expandable_lay);
            videoDesc = itemView.findViewById(R.id.video_desc);
            videoTitle = itemView.findViewById(R.id.video_title);
            expandVideoDesc = itemView.findViewById(R.id.title_description);
            expandVideoTitle = itemView.findViewById(R.id.txt_title);
            episodeThumbImage = itemView.findViewById(R.id.series_imageview);
            moreOption = itemView.findViewById(R.id.more_option);
            image = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Receives the chosen episode together with the playlist flag and name that were given to the
     * adapter's constructor.
     */
    public interface IEpisodeSelectedListener {

        void onEpisodeSelected(HomePageData homePageData, boolean isPlaylist, String playListName);
    }
}
