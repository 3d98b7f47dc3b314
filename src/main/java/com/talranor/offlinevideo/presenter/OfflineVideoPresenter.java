/*
 * Relays offline video requests from the view to the model, and the model's results back to the
 * view. The view calls a get method; the model runs the query and then calls the matching show
 * method, which forwards the list to the view.
 */
package com.talranor.offlinevideo.presenter;

import android.app.Activity;

import com.talranor.localdb.DownloadVideo;
import com.talranor.offlinevideo.model.OfflineVideoModel;
import com.talranor.offlinevideo.view.IOfflineVideoView;

import java.util.List;

public class OfflineVideoPresenter implements IOfflineVideoPresenter {
    private IOfflineVideoView iOfflineVideoView;
    private OfflineVideoModel offlineVideoModel;
    public OfflineVideoPresenter(IOfflineVideoView iOfflineVideoView){
        this.iOfflineVideoView = iOfflineVideoView;
        // The model keeps a reference to this presenter and calls it back with the query results.
        offlineVideoModel = new OfflineVideoModel(this);
    }

    @Override
    public void getOfflineVideoDownloadingList(Activity activity) {
        offlineVideoModel.getAllOfflineVideoDownloadingList(activity);
    }

    @Override
    public void showOfflineVideoDownloadingList(List<DownloadVideo> managedDownloadList) {
        iOfflineVideoView.getOfflineVideoDownloadingList(managedDownloadList);
    }

    @Override
    public void getAllOfflineVideoList(Activity activity) {
        offlineVideoModel.getAllOfflineVideoList(activity);
    }

    @Override
    public void showOfflineVideoList(List<DownloadVideo> managedDownloadList) {
        iOfflineVideoView.getOfflineVideoList(managedDownloadList);
    }
}
