/*
 * Callbacks a presenter uses to deliver finished or still-downloading offline video lists to a
 * view.
 */
package com.talranor.offlinevideo.view;

import com.talranor.localdb.DownloadVideo;

import java.util.List;

public interface IOfflineVideoView {

    void getOfflineVideoList(List<DownloadVideo> offlineVideoList);

    void getOfflineVideoDownloadingList(List<DownloadVideo> offlineVideoList);

}
