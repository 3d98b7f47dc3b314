/*
 * Operations that start requests for related, playlist, typed and live video lists and that follow
 * or unfollow a video. Each takes the Activity used for the request, and every method returns
 * void.
 */
package com.talranor.morevideodetails.model;

import android.app.Activity;

public interface IMoreVideoModel {

    void onGetRelatedVideoApi(Activity activity, String videoType, int page, int videoId, String playlistId);

    void onGetPlaylistVideoApi(Activity activity, String playlistId, int categoryId);

    /**
     * The implementation names these parameters differently, sending the String as the video type
     * and the int as the category id.
     */
    void onGetVideoType(Activity activity, String categoryId, int menuId);

    void onGetLiveVideoType(Activity activity, String videoType);

    void followRelatedVideoApi(Activity activity, int videoSlug);

    void followExamVideoApi(Activity activity, int videoSlug);

    void unfollowRelatedVideoApi(Activity activity, int videoSlug);

    void unfollowExamVideoApi(Activity activity, int videoSlug);

    void followVideoApi(Activity activity, int videoSlug);

    void unfollowVideoApi(Activity activity, int categoryId);

    void followRelevantVideoApi(Activity activity, int videoSlug);

    void unfollowRelevantVideoApi(Activity activity, int videoSlug);
}
