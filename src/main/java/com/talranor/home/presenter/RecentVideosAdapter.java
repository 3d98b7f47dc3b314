/*
 * Shows a list of fixed-width video cards on the detail page and pages in more as it scrolls. When
 * the last item binds and fewer items are held than the server total, it sets the loading flag and
 * calls LoadMoreListener. While that flag is set, the final row is drawn as a progress loader.
 * Tapping a card removes the current player and reports the video through OnRelatedVideoSelected.
 * Tapping the heart hands the video id to FavouriteVideo, and the outcome comes back as pending
 * ids that the row's next bind writes into the model.
 */
package com.talranor.home.presenter;

import android.graphics.PorterDuff;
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

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class RecentVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View-type codes returned by getItemViewType and matched in onCreateViewHolder; only their
    // being distinct matters.
    private static final int LOADER_VIEW = 1;
    private static final int BINDING_VIEW = 2;
    // Kept as passed in, not copied, and read by position both while binding and inside the click
    // listeners.
    private List<HomePageData> recents;
    OnRelatedVideoSelected videoSelectedListener;
    private DetailPageActivity activity;
    FavouriteVideo favouriteVideo;
    private int widthValue;
    private final LoadMoreListener loadMoreListener;
    // Set to true just before onLoadMore fires, and stays true until a caller passes false to
    // setLoading; while true, the last position reports LOADER_VIEW.
    private boolean loading;
    // Stays 0 until setTotalCount is called, and while it is 0 the load-more check in
    // onBindViewHolder can never pass.
    private int totalDataCount;
    private final boolean isPlayList;
    private final String playlistName;
    String playlistId;
    // Ids waiting to have their favourite flag flipped; 0 means nothing is pending, so a video
    // whose id is 0 is never matched.
    int pendingFavouriteId, pendingUnfavouriteId;
    public RecentVideosAdapter(DetailPageActivity detailPageActivity, List<HomePageData> homePageData,
                               FavouriteVideo favouriteVideo, boolean isPlayList,
                               String playlistId, String playlistName,
                               LoadMoreListener loadMoreListener, int widthValue) {

        this.activity = detailPageActivity;
        this.recents = homePageData;
        this.favouriteVideo = favouriteVideo;
        this.isPlayList = isPlayList;
        this.playlistId = playlistId;
        this.playlistName = playlistName;
        this.loadMoreListener = loadMoreListener;
        this.widthValue = widthValue;
    }
    // Only records the id; the model and icon change when that row is next bound, so the caller
    // must trigger a rebind for the new state to show.
    public void addToFavouriteStatus(int pendingFavourite) {
        this.pendingFavouriteId = pendingFavourite;
    }
    public void removeFromFavouriteStatus(int pendingUnfavourite) {
        this.pendingUnfavouriteId = pendingUnfavourite;
    }
    // getItemCount adds no extra row, so the loader takes the place of the last data item: with 10
    // items and loading set, position 9 returns LOADER_VIEW.
    @Override
    public int getItemViewType(int position) {
        // The last row shows the loader while more data is being fetched
        if (recents.size() == position + 1 &&
                isLoading()) {
            return LOADER_VIEW;
        }

        return BINDING_VIEW;
    }


    public interface LoadMoreListener {
        void onLoadMore();
    }
    // Sets the server-side total used to decide whether another page should be requested.
    public void setTotalCount(int totalCount){
        totalDataCount = totalCount;
    }
    public boolean isLoading() {
        return loading;
    }
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    public void setListener(OnRelatedVideoSelected listener) {
        this.videoSelectedListener = listener;
    }

    // Fired by onTransition with the tapped row's stream URL, id, poster image, playlist name,
    // title and thumbnail, the thumbnail going in as bannerImage.
    public interface  OnRelatedVideoSelected{
        void onVideoChanged(String hlsPlaylistUrl, int videoId, String image, boolean isPlaylist, String playListName, String title, String bannerImage);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // LOADER_VIEW gets the pagination layout, and every other type gets a recommendation card.
       if(viewType == LOADER_VIEW){
           View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_layout, parent, false);
           return new PaginationViewHolder(view);
       }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommendations, parent, false);
        return new RecentVideosHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         if (viewHolder instanceof RecentVideosHolder) {
            RecentVideosHolder recentVideosHolder = (RecentVideosHolder) viewHolder;
            // Every card is forced to the width given at construction, overriding the width set in
            // the layout.
            recentVideosHolder.itemView.getLayoutParams().width = widthValue;
            if(recents.get(position).getIsPremium() == 1)
                recentVideosHolder.isPremiumText.setVisibility(View.VISIBLE);
            else
                recentVideosHolder.isPremiumText.setVisibility(View.GONE);

            Utils.glideLoadImage(activity, recents.get(position).getThumbnailImage(), recentVideosHolder.recentVideoImage);
            setUpDataViewHolder(recentVideosHolder, position);

            // Example: with a total of 20 and 10 held, binding position 9 passes, so loading is
            // set and onLoadMore fires. With a total of 4 or less, nothing is ever requested.
            if (position >= recents.size() - 1 && recents.size() < totalDataCount) {
                if (totalDataCount > 4) {
                    setLoading(true);
                    loadMoreListener.onLoadMore();
                }
            }
        }else {
            // Any holder that is not a RecentVideosHolder is treated as the pagination holder; its
            // spinner is tinted colorPrimary with SRC_IN.
            PaginationViewHolder loadingViewHolder = (PaginationViewHolder) viewHolder;
             loadingViewHolder.progressBar.getIndeterminateDrawable()
                     .setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary),
                             PorterDuff.Mode.SRC_IN);
        }
    }
    @Override
    public int getItemCount() {
        return recents.size();
    }
    // Applies any pending favourite change to this row's model before the heart icon is chosen at
    // the end, so the icon shows the latest reported state.
    private void setUpDataViewHolder(
            final RecentVideosHolder holder,
            final int position) {
        // Only playlists hide the overflow menu; nothing here makes it visible again.
        if(isPlayList)
            holder.moreOptions.setVisibility(View.GONE);

        holder.recentParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTransition(holder);
            }
        });
        // A match clears the pending id, so each reported change is applied to one row, one time.
        if(pendingFavouriteId != 0){
            if(pendingFavouriteId == recents.get(position).getId()){
                recents.get(position).setIsFavourite(1);
                pendingFavouriteId = 0;
            }
        }
        if(pendingUnfavouriteId != 0){
            if(pendingUnfavouriteId == recents.get(position).getId()){
                recents.get(position).setIsFavourite(0);
                pendingUnfavouriteId = 0;
            }
        }
        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showPopUpMenu(activity, holder.moreOptions, recents.get(position), false, null, "", position);
            }
        });
        // An isFavourite of 0 gives the outline drawable; any other value gives the filled one.
        favouriteStatus(recents.get(position).getIsFavourite() == 0 ?
                R.drawable.favourite : R.drawable.favourite_fill, holder.favouriteStatus);
        holder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The direction comes from the model's current flag: 0 asks to favourite and
                // anything else asks to unfavourite. The model itself is not touched here.
                if(recents.get(position).getIsFavourite() == 0) {
                    favouriteVideo.favouriteOrUnfavouriteVideos(recents.get(position).getId(), true);
                }else {
                    favouriteVideo.favouriteOrUnfavouriteVideos(recents.get(position).getId(), false);

                }
            }
        });
        holder.favouriteStatus.setVisibility(View.VISIBLE);
        holder.videoTitle.setText(recents.get(position).getTitle());
    }
    // Reads the holder's current adapter position at click time, and returns when the row is no
    // longer in the adapter. The player is removed before the listener is notified, and only when
    // the network check returns true. setListener must have been called before any tap.
    private void onTransition(final RecentVideosHolder holder) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (Utils.checkNetworkAndShowDialog(activity)) {
            activity.removePlayer();
            videoSelectedListener.onVideoChanged(recents.get(holder.getAdapterPosition()).getHlsPlaylistUrl(),
                    recents.get(holder.getAdapterPosition()).getId(),
                    recents.get(holder.getAdapterPosition()).getPosterImage(),
                    false, playlistName,
                    recents.get(holder.getAdapterPosition()).getTitle(),
                    recents.get(holder.getAdapterPosition()).getThumbnailImage());
        }

    }
    // The int parameter is a drawable resource id, placed as the start (left) compound drawable
    // with its intrinsic bounds.
    public void favouriteStatus(int trueOrFalse, AppCompatCheckedTextView favourite) {
        favourite
                .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.
                                getDrawable(activity, trueOrFalse),
                        null,
                        null,
                        null);
    }

    // Looks up the card's child views once, so each bind reuses them without calling findViewById
    // again.
    public class RecentVideosHolder extends RecyclerView.ViewHolder {
        private ImageView recentVideoImage;
        private RelativeLayout recentParent;
        TextView videoTitle,videoDate,duration;
        private ImageView moreOptions;
        private AppCompatCheckedTextView favouriteStatus;
        private TextView isPremiumText;
        public RecentVideosHolder(View itemView) {
            super(itemView);
            recentVideoImage = itemView.findViewById(R.id.recommend_thumb);
            recentParent = itemView.findViewById(R.id.parent_recommendations);
            videoTitle = itemView.findViewById(R.id.video_title);
            videoDate = itemView.findViewById(R.id.video_date);
            duration = itemView.findViewById(R.id.duration);
            moreOptions = itemView.findViewById(R.id.list_more);
            favouriteStatus = itemView.findViewById(R.id.favourite);
            isPremiumText = itemView.findViewById(R.id.premium_text);

        }
    }
}
