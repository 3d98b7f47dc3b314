/*
 * Lists the videos of one playlist, named by the playlistId and playlistName intent extras, in a
 * grid and pages through them. Page 1 is requested in onCreate; later pages are requested when the
 * scroll view reaches its bottom, with currentPage, lastPage and isLoading set from each response
 * to gate further requests. Each page is appended to videoList, the list shared with the adapter,
 * followed by a notify call. Favourite toggles and removals from the adapter are sent to the
 * presenters, and their success callbacks update the adapter. The retry buttons clear the list and
 * start again from page 1.
 */
package com.talranor.playlistdetailpage.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.interfaces.FavouriteVideo;
import com.talranor.model.PlaylistVideoData;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.morevideodetails.presenter.MoreVideoPresenter;
import com.talranor.morevideodetails.view.IMoreVideoView;
import com.talranor.playlist.presenter.CreatePlaylistPresenter;
import com.talranor.playlist.view.ICreatePlaylistView;
import com.talranor.playlistdetailpage.presenter.PlaylistDetailAdapter;
import com.talranor.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PlaylistDetailActivity extends AppCompatActivity implements FavouriteVideo,
        IMoreVideoView, ICreatePlaylistView, PlaylistDetailAdapter.LoadMoreListener, PlaylistDetailAdapter.RemovePlaylistVideo {

    private MoreVideoPresenter moreVideoPresenter;
    PlaylistDetailAdapter adapter;
    List<PlaylistVideoData> videoList;
    /**
     * Next page to request; after each successful load it becomes the server's current page plus
     * one.
     */
    private int currentPage = 1;
    private String playlistId;
    /**
     * Starts at 0, so scrolling before the first response sends nothing, because 1 <= 0 fails.
     */
    private int lastPage;
    /**
     * True means no page request is in flight; the scroll listener sets it to false and a load or
     * a reported failure sets it back.
     */
    private boolean isLoading = true;
    @BindView(R.id.playlist_recycler)
    RecyclerView playListRecyler;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.nest_scrollview)
    NestedScrollView scrollViewPlaylist;
    @BindView(R.id.progress_loader)
    ProgressBar loaderPlaylist;
    private CreatePlaylistPresenter createPlaylistPresenter;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    @BindView(R.id.error_message)
    View errorMessage;
    /**
     * Id of the video in the latest favourite request, read back by the follow and unfollow
     * success callbacks.
     */
    private int isFavouriteVideoId;
    /**
     * Row to remove: first the position passed from the menu, then refined by video id once the
     * removal succeeds.
     */
    private int adapterPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        boolean darkThemeEnabled = Utils.isDarkThemeEnabled();
        if (darkThemeEnabled) {
            setAppTheme(R.style.AppThemeDark);
        } else {
            setAppTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detailpage);
        ButterKnife.bind(this);
        // One span count feeds both the layout manager and the spacing decoration, so the gaps
        // match the columns.
        int mNoOfColumns = Utils.setSpanCount(this);
        moreVideoPresenter = new MoreVideoPresenter(this);
        videoList = new ArrayList<>();
        playlistId = getIntent().getStringExtra("playlistId");
        toolbarTitle.setText(getIntent().getStringExtra("playlistName"));
        createPlaylistPresenter = new CreatePlaylistPresenter(this, false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, mNoOfColumns);
        int space = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(mNoOfColumns, space, true, 0);
        playListRecyler.addItemDecoration(spaceItemDecoration);
        playListRecyler.setLayoutManager(layoutManager);
        mShimmer.startShimmer();
        adapter = new PlaylistDetailAdapter(this, videoList,
                this, this, this, getIntent().getStringExtra("playlistName"));
        playListRecyler.setAdapter(adapter);
        createPlaylistPresenter.getVideosPlaylist(this, currentPage, playlistId);
        scrollViewPlaylist.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once the scroll view reaches its bottom
                View view = scrollViewPlaylist.getChildAt(scrollViewPlaylist.getChildCount() - 1);
                // Zero exactly when the last child's bottom meets the visible bottom edge.
                // Example: bottom 2400, height 800, scrollY 1600 gives 0; at scrollY 1590 it is 10
                // and nothing loads.
                int diff = (view.getBottom() - (scrollViewPlaylist.getHeight() + scrollViewPlaylist.getScrollY()));
                if (diff == 0) {
                    // Example: after page 1 of 3 loads, currentPage is 2 and lastPage 3, so pages
                    // 2 and 3 are fetched in turn; after page 3 currentPage is 4 and loading
                    // stops.
                    if (currentPage <= lastPage && isLoading) {
                        isLoading = false;
                        loaderPlaylist.setVisibility(View.VISIBLE);
                        createPlaylistPresenter.getVideosPlaylist(PlaylistDetailActivity.this, currentPage, playlistId);
                    }
                }
            }
        });
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String message) {
        // Clears the in-flight flag so the next scroll to the bottom can try again.
        isLoading = true;
        loaderPlaylist.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        finish();
    }

    @Override
    public void favouriteOrUnfavouriteVideos(int videoId, boolean isSelectedFavourite) {
        // Stored before the request because the success callbacks receive only a message, not the
        // id.
        isFavouriteVideoId = videoId;
        if (isSelectedFavourite) {
            moreVideoPresenter.followVideo(this, videoId);
        } else {
            moreVideoPresenter.unfollowVideo(this, videoId);
        }
    }

    @Override
    public void onPresenterSuccess(Boolean status, Response<VideoViewAllResponse> response) throws IOException {
    }

    @Override
    public void onFailureResponse(String message) {
        isLoading = true;
        loaderPlaylist.setVisibility(View.GONE);
    }

    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {
        adapter.addToFavouriteVideo(isFavouriteVideoId);
        // A full rebind lets the adapter reach whichever row holds the pending id.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {
        adapter.removeFromFavouriteVideo(isFavouriteVideoId);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccessCreatePlayList(boolean status, Response<UserResponse> response,
                                        boolean flag) throws IOException {
    }

    @Override
    public void onSuccessGetVideosPlayList(boolean status, Response<UserResponse> response) throws IOException {
        if (status) {
            mShimmer.stopShimmer();
            mShimmer.setVisibility(View.GONE);
            // Total, current page and last page all come from the same paged object whose data is
            // appended below.
            int total = response.body().getUserDetails().getPlaylistVideos().getTotal();
            currentPage = response.body().getUserDetails().getPlaylistVideos().getCurrentPage() + 1;
            lastPage = response.body().getUserDetails().getPlaylistVideos().getLastPage();
            adapter.setTotalCount(total);
            loaderPlaylist.setVisibility(View.GONE);
            isLoading = true;
            // Pages are appended; retrying resets currentPage and clears earlier rows first.
            videoList.addAll(response.body().getUserDetails().getPlaylistVideos().getData());
            adapter.notifyDataSetChanged();
            // The empty view replaces the grid only when no rows have been loaded at all.
            if (videoList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                playListRecyler.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                playListRecyler.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

            }
        }

    }

    @Override
    public void onSuccessRemoveVideo(boolean status, Response<UserResponse> response) throws IOException {
        if (status) {
            Logger.showShortMessage(this, response.body().getMessage());
            // Finds the row by the removed video's id, as other removals may have shifted it since
            // the position was saved.
            String removedId = response.raw().request().url().queryParameter("video_id");
            // If no row matches, adapterPosition keeps the position saved in
            // onRemoveVideoFromPlaylist; if several match, the last one wins.
            for (int i = 0; i < videoList.size(); i++) {
                if (String.valueOf(videoList.get(i).getVideo().getId()).equals(removedId)) adapterPosition = i;
            }
            videoList.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
            // Rebinds the rows from the removed position onward so their click listeners capture
            // their new positions.
            adapter.notifyItemRangeChanged(adapterPosition, videoList.size());
            if (videoList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                playListRecyler.setVisibility(View.GONE);
            }
            // Gives RESULT_OK to the activity that started this one, as a removal changed the
            // playlist.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onLoadMore() {
        // Same page gate as the scroll listener, but isLoading is left untouched.
        if (currentPage <= lastPage) {
            createPlaylistPresenter.getVideosPlaylist(this, currentPage, playlistId);
        }
    }

    @Override
    public void onRemoveVideoFromPlaylist(String playlistId, String videosIds, int position) {
        // Saved so the success callback has a fallback row if the removed id is not found.
        adapterPosition = position;
        createPlaylistPresenter.removeVideosPlaylist(this, playlistId, videosIds);
    }

    @Override
    public void onSuccessGetPlayList(boolean status, Response<UserResponse> response) throws IOException {
    }

    @Override
    public void onSuccessRemovePlaylist(boolean status, Response<UserResponse> response) throws IOException {

    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        // Retry restarts from page 1 after clearing the list loaded so far.
        currentPage = 1;
        videoList.clear();
        adapter.notifyDataSetChanged();
        createPlaylistPresenter.getVideosPlaylist(this, currentPage, playlistId);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Same restart as retryApi, used when the no-internet view was shown instead of the error
        // view.
        currentPage = 1;
        videoList.clear();
        adapter.notifyDataSetChanged();
        createPlaylistPresenter.getVideosPlaylist(this, currentPage, playlistId);

    }
}
