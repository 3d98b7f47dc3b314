/*
 * Reads the current user's offline video records from the local database and hands each list
 * straight back to the presenter, synchronously on the calling thread.
 */
package com.talranor.offlinevideo.model;

import android.app.Activity;

import com.talranor.app.AppController;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.DownloadVideo;
import com.talranor.offlinevideo.presenter.OfflineVideoPresenter;

import java.util.List;

public class OfflineVideoModel implements IOfflineVideoModel {
    OfflineVideoPresenter presenter;
    public OfflineVideoModel(OfflineVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAllOfflineVideoDownloadingList(Activity activity) {
        // With no stored user id, the query runs for id 0.
        int userId =  AppController.getIntegerPreferences("user_id", 0);
        // The downloading list comes from listOfflineVideos, while getAllOfflineVideoList uses
        // loadAllByIds with the same user id.
        List<DownloadVideo> listDownloadingVideo = AppDatabase.getAppDatabase(activity).videoDao().listOfflineVideos(userId);
        presenter.showOfflineVideoDownloadingList(listDownloadingVideo);
    }

    @Override
    public void getAllOfflineVideoList(Activity activity) {
        int userId =  AppController.getIntegerPreferences("user_id", 0);
        List<DownloadVideo> listDownloadedVideo = AppDatabase.getAppDatabase(activity).videoDao().loadAllByIds(userId);
        presenter.showOfflineVideoList(listDownloadedVideo);
    }
}
