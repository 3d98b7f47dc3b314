/*
 * Lists the current user's downloaded videos in a grid on an activity screen and lets the user
 * delete one video or all of them. Loading goes through OfflineVideoPresenter, which calls back
 * getOfflineVideoList with the rows. That callback builds a fresh adapter and switches between the
 * grid and an empty-state layout. Both delete paths remove the download through the app-wide
 * DownloadTracker and the row from the local database, keyed by video id and the stored user id.
 * Each then asks the presenter to reload, so the screen is redrawn through that same callback.
 */
package com.talranor.offlinevideo.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.DownloadTracker;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.DownloadVideo;
import com.talranor.offlinevideo.presenter.OfflineVideoPresenter;
import com.talranor.views.GridSpaceItemDecoration;

import java.util.List;

public class OfflineVideoFragment extends Activity implements IOfflineVideoView, OfflineVideoAdapter.DeleteFromDatabase {

    @BindView(R.id.offline_video_list)
    RecyclerView offlineVideoList;
    @BindView(R.id.empty_txt)
    TextView emptyListItem;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.clear_button)
    Button btnClearAll;
    @BindView(R.id.downloads_button)
    Button btnDownloads;
    private OfflineVideoPresenter offlineVideoPresenter;
    /**
     * Comes from AppController and is set at the end of onCreate; it is read only by the delete
     * paths, which run after user input.
     */
    DownloadTracker downloadTracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated layout takes the dark or
        // light style; set afterwards, the views would keep the previous theme.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        setContentView(R.layout.fragment_offline_video);
        // Fills the @BindView fields and wires the @OnClick handlers; every view access below
        // depends on this running first.
        ButterKnife.bind(this);
        toolbarTitle.setText(getString(R.string.offline_video));
        btnDownloads.setVisibility(View.VISIBLE);
        // The same span count drives both the layout manager and the spacing decoration, so the
        // gaps line up with the columns.
        int spanCount = Utils.setSpanCount(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        int margin = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        GridSpaceItemDecoration mGridSpaceItemDecoration = new GridSpaceItemDecoration(spanCount, margin, true, 0);
        offlineVideoList.addItemDecoration(mGridSpaceItemDecoration);
        offlineVideoList.setLayoutManager(gridLayoutManager);
        offlineVideoPresenter = new OfflineVideoPresenter(this);
        offlineVideoPresenter.getAllOfflineVideoList(OfflineVideoFragment.this);
        downloadTracker = ((AppController) getApplication()).getDownloadTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the activity returns to the foreground; on first start this runs right
        // after the load in onCreate, so the presenter is asked twice.
        offlineVideoPresenter.getAllOfflineVideoList(OfflineVideoFragment.this);
    }

    @Override
    public void getOfflineVideoList(List<DownloadVideo> downloadVideos) {
        if (!downloadVideos.isEmpty()) {
            // A new adapter is built on every callback and replaces the old one, so the grid shows
            // exactly the list just loaded.
            OfflineVideoAdapter offlineVideoAdapter = new OfflineVideoAdapter(OfflineVideoFragment.this, OfflineVideoFragment.this, downloadVideos, OfflineVideoFragment.this);
            offlineVideoList.setAdapter(offlineVideoAdapter);
            emptyView.setVisibility(View.GONE);
            offlineVideoList.setVisibility(View.VISIBLE);
            btnClearAll.setVisibility(View.VISIBLE);
        } else {
            // Example: after clear all the list is empty, so the empty layout shows and the grid
            // and clear button are hidden, leaving no clear action with nothing to delete.
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.offline_empty_text);
            offlineVideoList.setVisibility(View.GONE);
            btnClearAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void getOfflineVideoDownloadingList(List<DownloadVideo> downloadVideos) {

    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    @Override
    public void removeDownloadedVideoFromList(final int id, String videoUrl, String title) {
        // The user id comes from preferences and defaults to 0 when none is stored; scoping the
        // delete to it keeps another user's row with the same video id.
        final int currentUserId = AppController.getIntegerPreferences("user_id", 0);
        // The tracked download is removed first, found by title and parsed URL; the third argument
        // is passed as an empty string.
        downloadTracker.deleteDownload(title,Uri.parse(videoUrl),"");
        AppDatabase.getAppDatabase(OfflineVideoFragment.this).videoDao().deleteVideoBasedId(id,currentUserId);
        // The reload redraws through getOfflineVideoList and switches to the empty state if this
        // was the last video.
        offlineVideoPresenter.getAllOfflineVideoList(OfflineVideoFragment.this);
    }

    /**
     * Opens the list of the user's downloads that are running, queued or interrupted.
     */
    @OnClick(R.id.downloads_button)
    void openDownloads() {
        startActivity(new Intent(this, OfflineDownloadingActivity.class));
    }

    @OnClick(R.id.clear_button)
    public void clearAllVideos() {
        final int currentUserId = AppController.getIntegerPreferences("user_id", 0);
        // The current user's saved videos, the ones this screen lists, are cleared.
        List<DownloadVideo> downloadVideoList = AppDatabase.getAppDatabase(OfflineVideoFragment.this).videoDao().loadAllByIds(currentUserId);
        // With no saved rows the loop is skipped, but the reload below still runs.
        if (!downloadVideoList.isEmpty()) {
            for (int i = 0; i < downloadVideoList.size(); i++) {
                // Each video goes through the same two steps as a single delete: tracker removal,
                // then the database row for this user.
                downloadTracker.deleteDownload(downloadVideoList.get(i).getVideoTitle(),Uri.parse(downloadVideoList.get(i).getVideoUrl()),"");
                AppDatabase.getAppDatabase(OfflineVideoFragment.this).videoDao().deleteVideoBasedId(downloadVideoList.get(i).getVideoId(),currentUserId);
            }
        }
        offlineVideoPresenter.getAllOfflineVideoList(OfflineVideoFragment.this);
    }
}
