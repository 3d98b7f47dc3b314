/*
 * Declares the network calls behind search: paged lookup by text, and adding or removing a
 * favourite video.
 */
package com.talranor.search.model;

import android.app.Activity;

public interface ISearchModel {
    void onGetSearchResult(Activity activity, String searchText, int page);

    void followVideoApi(Activity activity, int videoId);

    void unfollowVideoApi(Activity activity, int videoId);
}
