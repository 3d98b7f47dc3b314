/*
 * Shows the user's saved playlists in a grid, loading them one page at a time through the
 * presenter and reacting to its callbacks. The list `playlists` is shared with the adapter. Each
 * page that arrives is appended to it, and the counters `currentPage`, `lastPage` and `isLoading`
 * are updated. Loads start from onCreate, from scrolling to the bottom, from the load-more click,
 * from the retry buttons, from an activity result and after a rename. Each path that restarts from
 * page 1 clears the list first, because arriving pages are always appended. Rename and removal
 * also go through the presenter, and the rename dialog and the removed position are stored until
 * the matching success callback runs.
 */
package com.talranor.playlist.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.Constants;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.PlaylistData;
import com.talranor.model.UserResponse;
import com.talranor.playlist.presenter.CreatePlaylistPresenter;
import com.talranor.playlist.presenter.UserPlayListAdapter;
import com.talranor.views.GridSpaceItemDecoration;
import com.talranor.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PlaylistItemActivity extends AppCompatActivity implements UserPlayListAdapter.LoadMoreListener, UserPlayListAdapter
        .PlayListEdit, ICreatePlaylistView {

    @BindView(R.id.playlist_recycler)
    RecyclerView playlist;

    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;

    @BindView(R.id.toolbar_layout)
    View toolbarLayout;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.title_bar_back)
    ImageView backIv;

    @BindView(R.id.no_internet_view)
    View noInternet;

    @BindView(R.id.empty_layout)
    View emptyView;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @BindView(R.id.nest_scrollview)
    NestedScrollView scrollViewNested;

    @BindView(R.id.progress_loader)
    ProgressBar loader;

    @BindView(R.id.error_message)
    View errorMessage;

    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;

    private UserPlayListAdapter playlistAdapter;
    private Dialog dialog;
    /**
     * Next page to request. After each page arrives it becomes the server's current page plus one,
     * so 1 means nothing has loaded yet.
     */
    private int currentPage = 1;
    /**
     * Gate for scroll-triggered loads: a scroll fetch clears it and each page that arrives or
     * failure that is reported sets it again.
     */
    private boolean isLoading = true;
    /**
     * Last page reported by the server. It stays 0 until the first page arrives, so the scroll
     * check `currentPage <= lastPage` (1 <= 0) blocks scroll loads until then.
     */
    private int lastPage;
    /**
     * Same list instance the adapter renders, so every change here needs a matching notify call.
     */
    List<PlaylistData> playlists;
    private CreatePlaylistPresenter createPlaylistPresenter;
    private LoadingProgressDialog loadingProgressDialog;
    /**
     * Adapter position of the playlist being removed, held until onSuccessRemovePlaylist removes
     * that row.
     */
    private int positionAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_playlist_child);

        ButterKnife.bind(this);
        createPlaylistPresenter = new CreatePlaylistPresenter(this, false);
        playlists = new ArrayList<>();
        // The activity is passed twice, as the adapter's load-more listener and as its edit
        // listener.
        playlistAdapter = new UserPlayListAdapter(this, playlists, this, this);
        playlist.setAdapter(playlistAdapter);
        toolbarTitle.setText(R.string.my_playlist);

        // Pick the grid column count from the screen diagonal in inches
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getResources().getConfiguration();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = width / widthDpi;
        float heightInches = height / heightDpi;
        // Example: 1080x1920 pixels at 480 dpi on both axes gives 2.25 by 4 inches and a diagonal
        // of about 4.59, so 2 columns.
        double diagonalInches = Math.sqrt(
                (widthInches * widthInches) + (heightInches * heightInches));
        int spaceCount;
        // The 10-inch test uses the rounded diagonal, so 9.5 already gets 4 columns, while the
        // 7-inch test compares the raw value.
        if (Math.round(diagonalInches) >= 10) {
            spaceCount = 4;
        } else if (diagonalInches >= 7) {
            spaceCount = 3;
        } else {
            spaceCount = 2;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spaceCount);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        // The decoration gets the same column count as the layout manager so spacing lines up with
        // the grid.
        playlist.addItemDecoration(new GridSpaceItemDecoration(spaceCount, spacing, true, 0));
        playlist.setLayoutManager(gridLayoutManager);

        currentPage = 1;
        // Created before the first request so the success and failure callbacks always have a
        // dialog to dismiss.
        loadingProgressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, true);
        mShimmer.startShimmer();
        // First page request; the shimmer runs until onSuccessGetPlayList or a failure callback
        // stops it.
        createPlaylistPresenter.getSavedPlayList(this, currentPage, "");

        scrollViewNested.setOnScrollChangeListener(new NestedScrollView
                .OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Zero only when scrolled exactly to the end. For example, a child bottom of 3000,
                // a height of 1800 and a scrollY of 1200 give 0. More pages must also remain.
                if (scrollViewNested.getChildAt(scrollViewNested.getChildCount() - 1).getBottom()
                        - (scrollViewNested
                        .getHeight() + scrollViewNested.getScrollY()) == 0 && currentPage <=
                        lastPage) {

                    // Repeated scroll events at the bottom would otherwise each start a request
                    // while one is still pending.
                    if (isLoading) {
                        isLoading = false;
                        loader.setVisibility(View.VISIBLE);
                        createPlaylistPresenter.getSavedPlayList(PlaylistItemActivity.this,
                                currentPage, "");
                    }
                }
            }
        });
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress(){
        onBackPressed();
    }

    /**
     * Resetting isLoading lets a later scroll try the request again.
     */
    @Override
    public void onApiFailure(String message) {
        mShimmer.stopShimmer();
        errorMessage.setVisibility(View.VISIBLE);
        loadingProgressDialog.dismiss();
        isLoading = true;
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onFailureResponse(String message) {
        loadingProgressDialog.dismiss();
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
        isLoading = true;
        loader.setVisibility(View.GONE);
        mShimmer.stopShimmer();
    }

    @Override
    public void onLoadMoreClick() {
        if (currentPage <= lastPage) {
            loadingProgressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress,
                    true);
            loadingProgressDialog.showProgress();
            createPlaylistPresenter.getSavedPlayList(this, currentPage, "");
        }

    }

    @Override
    public void onPlayListRename(String playlistId, String name, Dialog dialog) {
        this.dialog = dialog;
        createPlaylistPresenter.onCreatePlayList(this, playlistId,
                "", name, true);
    }

    @Override
    public void onPlaylistRemoved(String playListId, int position) {
        positionAdapter = position;
        createPlaylistPresenter.removePlaylist(this, playListId);
    }

    @Override
    public void onSuccessCreatePlayList(boolean success, Response<UserResponse> response, boolean
            isRenamePlaylist) throws IOException {
        if (success) {
            Logger.showShortMessage(this, response.body().getMessage());
            if (isRenamePlaylist) {
                dialog.dismiss();
                playlists.clear();
                playlistAdapter.notifyDataSetChanged();
                currentPage = 1;
                createPlaylistPresenter.getSavedPlayList(this, currentPage, "");
            }
        }
    }

    @Override
    public void onSuccessGetPlayList(boolean success, Response<UserResponse> response) throws
            IOException {
        // currentPage still holds the requested page here, because it is advanced further down.
        if (currentPage == 1) {
            mShimmer.stopShimmer();
        }
        mShimmer.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        loadingProgressDialog.dismiss();
        // These UI resets run before the success check, so an unsuccessful response also
        // re-enables scroll loading.
        isLoading = true;

        if (success) {
            if (response.body().getUserDetails().getMyPlaylist() != null) {
                int totalCount = response.body().getUserDetails().getMyPlaylist().getTotal();
                // Example: the server reports current 2 and last 3, so page 3 is requested next (3
                // <= 3). After page 3 arrives, currentPage is 4 and loading stops.
                currentPage = response.body().getUserDetails().getMyPlaylist().getCurrentPage() +
                        1;
                lastPage = response.body().getUserDetails().getMyPlaylist().getLastPage();
                playlistAdapter.setTotalCount(totalCount);
                // Pages are appended, which is why every reload path clears the list before asking
                // for page 1.
                playlists.addAll(response.body().getUserDetails().getMyPlaylist().getData());
                playlistAdapter.notifyDataSetChanged();

                // The empty view reflects the whole accumulated list, not just this page.
                if (!playlists.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    playlistAdapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyMessage.setText(R.string.no_playlists);
                }
            }
        }
    }

    @Override
    public void onSuccessGetVideosPlayList(boolean success, Response<UserResponse> response) throws
            IOException {

    }

    @Override
    public void onSuccessRemovePlaylist(boolean success, Response<UserResponse> response) throws
            IOException {
        Logger.showShortMessage(this, response.body().getMessage());
        playlists.remove(positionAdapter);
        playlistAdapter.notifyItemRemoved(positionAdapter);
        // Rebinds the rows after the removed one so their positions are refreshed.
        playlistAdapter.notifyItemRangeChanged(positionAdapter, playlists.size());
        if(playlists.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.no_playlists);
        }
    }

    @Override
    public void onSuccessRemoveVideo(boolean success, Response<UserResponse> response) throws
            IOException {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.LOGIN_SET_RESULT || resultCode == RESULT_OK) {
            if (!playlists.isEmpty()) {
                playlists.clear();
                playlistAdapter.notifyDataSetChanged();
            }
            currentPage = 1;
            createPlaylistPresenter.getSavedPlayList(this, currentPage, "");
        }
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        playlists.clear();
        playlistAdapter.notifyDataSetChanged();
        currentPage = 1;
        createPlaylistPresenter.getSavedPlayList(this, currentPage, "");
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        playlists.clear();
        playlistAdapter.notifyDataSetChanged();
        createPlaylistPresenter.getSavedPlayList(this, 1, "");
    }

    /**
     * Must run before the content view is inflated to take effect.
     */
    public void setAppTheme(@StyleRes int resid) {
        setTheme(resid);
    }
}
