/*
 * Each get call asks the model for a video list; the matching show call receives that list and
 * passes it on to the view.
 */
package com.talranor.offlinevideo.presenter;

import android.app.Activity;

import com.talranor.localdb.DownloadVideo;

import java.util.List;

public interface IOfflineVideoPresenter {

    void getOfflineVideoDownloadingList(Activity activity);

    void showOfflineVideoDownloadingList(List<DownloadVideo> managedDownloadList);

    void getAllOfflineVideoList(Activity activity);
    void showOfflineVideoList(List<DownloadVideo> managedDownloadList);
}
