/*
 * Declares the requests a screen makes of its presenter. Each takes the calling Activity, which
 * the implementation in this package hands to the model unchanged.
 */
package com.talranor.morevideodetails.presenter;

import android.app.Activity;

public interface IMoreVideoPresenter {

    void followExamVideo(Activity activity, int id);
    void followRelatedVideo(Activity activity, int id);
    void followRelevantVideo(Activity activity, int id);
    void followVideo(Activity activity, int id);

    /**
     * Page and id arguments go to the model as given, and no range is checked at this level.
     */
    void onGetMoreLiveVideos(Activity activity, String type);
    void onGetMoreRelatedVideoDetails(Activity activity, String relatedVideoKey, int videoId, int page, String relevantType);
    void onGetPlaylistVideo(Activity activity, String playlistId, int page);
    void onGetVideos(Activity activity, String videoType, int pageNo);


    void unfollowExamVideo(Activity activity, int id);
    void unfollowRelatedVideo(Activity activity, int id);
    void unfollowRelevantVideo(Activity activity, int id);
    void unfollowVideo(Activity activity, int id);

}
