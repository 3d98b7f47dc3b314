/*
 * Shows the offline videos that are still downloading, queued or interrupted, and handles the
 * actions a row can trigger. onCreate binds the views, then builds a presenter and an adapter that
 * share one list instance, and asks the presenter for the downloading list. The presenter answers
 * through getOfflineVideoDownloadingList, which refills that shared list in place. The adapter
 * calls back through DeleteFromDatabase and LoadData; each callback changes the download manager
 * or the database and then requests a fresh list. The download tracker listener is registered only
 * between onStart and onStop.
 */
package com.talranor.offlinevideo.view;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.DownloadTracker;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.DownloadVideo;
import com.talranor.offlinevideo.presenter.OfflineVideoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the presenter and as both callback targets of its own adapter, so every
 * reload funnels back into getOfflineVideoDownloadingList.
 */
public class OfflineDownloadingActivity extends AppCompatActivity implements DownloadTracker.Listener,
        IOfflineVideoView,
        OfflineDownloadingVideoAdapter.DeleteFromDatabase,OfflineDownloadingVideoAdapter.LoadData {

    @BindView(R.id.offline_video_list)
    RecyclerView offlineVideoDownloadingList;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.empty_txt)
    TextView emptyListItem;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.clear_button)
    Button btnClearAll;

    private OfflineDownloadingVideoAdapter offlineVideo;
    private OfflineVideoPresenter offlineVideoPresenterDownloading;
    /**
     * The same instance is handed to the adapter in onCreate. It must be cleared and refilled in
     * place, because assigning a new list here would leave the adapter showing the old one.
     */
    List<DownloadVideo> downloadingVideos;
    private DownloadManager downloadManager;
    DownloadTracker downloadTracker;

    public void setAppTheme(@StyleRes int id) {
        setTheme(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout resolves its
        // style attributes against the dark or light theme.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        setContentView(R.layout.fragment_offline_video);
        // The @BindView fields stay null until this call, so toolbarTitle and the RecyclerView can
        // only be used after it.
        ButterKnife.bind(this);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        toolbarTitle.setText(getString(R.string.offline_video));
        offlineVideoDownloadingList.setLayoutManager(layout);

        offlineVideoPresenterDownloading = new OfflineVideoPresenter(this);

        downloadingVideos = new ArrayList<DownloadVideo>();
        offlineVideo = new OfflineDownloadingVideoAdapter(this, this, downloadingVideos,this,this);


        offlineVideoDownloadingList.setAdapter(offlineVideo);

        // The result arrives through the getOfflineVideoDownloadingList callback below, which
        // fills downloadingVideos and toggles the empty view.
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);

        // The tracker and the manager come from AppController. onStart depends on downloadTracker
        // having been assigned here.
        downloadTracker = ((AppController) getApplication()).getDownloadTracker();
        downloadManager = ((AppController) getApplication()).getDownloadManager();

    }

    @Override
    public void onStart() {
        super.onStart();
        // This pairs with the removeListener call in onStop, so onDownloadsChanged is only
        // delivered while the screen is visible.
        downloadTracker.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Remove the listener since we don't to keep getting notifications of changes.
        downloadTracker.removeListener(this);
    }

    @Override
    public void onDownloadsChanged() {
        // Some downloads has changed (paused / resume / added / removed)
    }

    @Override
    public void pauseDownload(int videoId) {
        // stopDownloads acts on the whole download manager, not only on videoId. Only the database
        // row for videoId and the current user (id 0 if the preference is absent) is marked
        // paused, and the reload then redraws the rows from that state.
        downloadManager.stopDownloads();
        int userId = AppController.getIntegerPreferences("user_id", 0);
        AppDatabase.getAppDatabase(this).videoDao().updatePauseStatus(videoId, userId);
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);

    }

    @Override
    public void resumeDownload(int videoId) {
        // startDownloads restarts every download in the manager, while only this video's row and
        // user get the resumed status before the list is reloaded.
        downloadManager.startDownloads();
        int userId = AppController.getIntegerPreferences("user_id", 0);
        AppDatabase.getAppDatabase(this).videoDao().updateResumeStatus(videoId, userId);
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);

    }

    @Override
    public void loadData() {
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);
    }

    @Override
    public void removeDownloadedVideoFromList(final int videoId, final String videoUrl, final String videoTitle, final boolean isDownloaded, final OfflineDownloadingVideoAdapter.OfflineVideoHolder holder) {
        final Dialog nagDialog = new Dialog(this);
        nagDialog.setContentView(R.layout.activity_custom_dialog);
        nagDialog.show();
        TextView yesButton = (TextView) nagDialog.findViewById(R.id.yes);
        TextView noButton = (TextView) nagDialog.findViewById(R.id.no);
        TextView textCancel = (TextView) nagDialog.findViewById(R.id.text_cancel);


        textCancel.setText(R.string.confirm_remove_download);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unfinished download still has a live progress row, so clearProgress hides it
                // and switches the adapter's receiver to listen only for a download start.
                if (!isDownloaded)
                    offlineVideo.clearProgress(holder);

                int user_id = AppController.getIntegerPreferences("user_id", 0);
                // The tracker entry is found by title and parsed URL. The database row is then
                // deleted for the stored user id, so the reload that follows no longer includes
                // it.
                downloadTracker.deleteDownload(videoTitle, Uri.parse(videoUrl), "");
                AppDatabase.getAppDatabase(OfflineDownloadingActivity.this).videoDao().deleteVideoBasedId(videoId, user_id);


                offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(OfflineDownloadingActivity.this);

                nagDialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nagDialog.dismiss();
            }
        });
    }

    @Override
    public void getOfflineVideoList(List<DownloadVideo> offlineVideoList) {
    }

    @Override
    public void getOfflineVideoDownloadingList(List<DownloadVideo> offlineVideoList) {
        // On an empty result the shared list is emptied and the RecyclerView hidden rather than
        // notified, and the empty layout with its message is shown instead.
        downloadingVideos.clear();
        if (!offlineVideoList.isEmpty()){
            downloadingVideos.addAll(offlineVideoList);
            offlineVideo.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            offlineVideoDownloadingList.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.offline_empty_download_text);
            offlineVideoDownloadingList.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to the back icon through ButterKnife and forwards to the normal back behaviour.
     */
    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }
}
