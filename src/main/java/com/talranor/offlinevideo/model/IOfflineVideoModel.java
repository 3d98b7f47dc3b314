/*
 * Loading requests for a user's downloading and downloaded offline videos.
 */
package com.talranor.offlinevideo.model;

import android.app.Activity;

public interface IOfflineVideoModel {

    void getAllOfflineVideoDownloadingList(Activity activity);
    void getAllOfflineVideoList(Activity activity);
}
