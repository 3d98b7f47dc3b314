/*
 * Lists the requests the detail view can make of its presenter, from votes and comments to video
 * details, viewing progress, x-ray data, recently viewed, server time, questions and seasons. Each
 * method returns void, so answers come back asynchronously through the separate response interface
 * and not from these calls.
 */
package com.talranor.detailpage.presenter;

import android.app.Activity;

import com.talranor.detailpage.view.DetailPageActivity;

public interface IDetailPresenter {

    void likeVideo(Activity activity, int id, int like);

    void dislikeVideo(Activity activity, int id, int like);

    /**
     * isNeedLoader is passed on to the model unchanged; this layer does not decide whether a
     * loading indicator shows.
     */
    void getCommentDetails(Activity activity, int id, int page, boolean isNeedLoader);

    void sendComment(Activity activity, int id, String comment, boolean isCommentReplay, String rootId);

    void getReplyDetails(Activity activity, String id, int page);

    void onCommentDeleted(Activity activity, String id, boolean isReplyComment);

    void onGetDetails(Activity activity, String languageId, String videoId, String isFromTvod);

    void onPostViewCount(Activity activity, String videoId, int percentageOfDone);

    void getXrayList(Activity activity,String episode);

    void onRecentlyView(Activity activity, String showId);

    void onGetServerTimeStamp(Activity activity);

    void sendQandA(DetailPageActivity detailPageActivity, int details, String question);

    void onSeasonSelection(Activity activity, String videoId, String seasonId,int page);
}
