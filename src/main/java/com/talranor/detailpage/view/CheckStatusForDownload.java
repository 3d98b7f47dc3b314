package com.talranor.detailpage.view;

import android.app.DownloadManager;

/**
 * Holds the DetailPageHelper it was created with and tells it when a download has failed.
 */
public class CheckStatusForDownload {

    DetailPageHelper helper;

    CheckStatusForDownload(DetailPageHelper helper) {
        this.helper = helper;
    }

    void statusReceiver(int status, int reason) {
        if (status == DownloadManager.STATUS_FAILED) helper.updateFailedStatus();
    }
}
