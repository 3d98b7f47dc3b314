package com.talranor.detailpage.view;

/**
 * Holds the DetailPageHelper it was created with; it has no other state or behaviour.
 */
public class CheckStatusForDownload {

    DetailPageHelper helper;

    CheckStatusForDownload(DetailPageHelper helper) {
        this.helper = helper;
    }
}
