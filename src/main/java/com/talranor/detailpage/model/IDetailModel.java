/*
 * Declares the data-layer calls behind the detail page: liking and disliking, listing, posting,
 * replying to and deleting comments, fetching video details, reporting viewing progress, x-ray and
 * season lookups, marking a show as recently viewed, reading the server time and sending a
 * question. Every method returns void and takes the calling Activity, so no result comes back
 * through these signatures.
 */
package com.talranor.detailpage.model;

import android.app.Activity;

import com.talranor.detailpage.view.DetailPageActivity;

public interface IDetailModel {

    void likeApi(Activity activity, int id, int like);

    void dislikeApi(Activity activity, int id, int like);

    void getCommentApi(Activity activity, int id, int page, boolean isNeedLoader);

    void sendCommentApi(Activity activity, int comments, String videoId, boolean isCommentReplay, String rootId);

    void getReplyDetailsApi(Activity activity, String id, int page);

    void deleteCommentApi(Activity activity, String id, boolean isReplyComment);

    void onGetVideoDetails(Activity activity, String languageId, String videoId, String isFromTvod);

    void onPostViewPercentDetails(Activity activity, String id, int jsonProgres);

    void getXrayApi(Activity activity, String episode);

    void recentlyViewed(Activity activity, String showId);

    void onGetServerTimeStamp(Activity activity);

    void sendQandA(DetailPageActivity detailPageActivity, int id, String title);

    void onSeasonSelection(Activity activity, String videoId, String seasonId, int page);

}
