/*
 * Requests the screen makes of the presenter: one page of results for given text, and following or
 * unfollowing a video.
 */
package com.talranor.search.presenter;

import android.app.Activity;

public interface ISearchPresenter {
    void onSearchVideoList(Activity activity, String searchText, int page);

    void followVideo(Activity activity, int videoId);
    void unFollowVideo(Activity activity, int videoId);
}
