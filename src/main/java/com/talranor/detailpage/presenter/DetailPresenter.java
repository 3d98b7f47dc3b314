/*
 * Connects the detail view to the data layer by taking one side of each exchange. View requests
 * arrive through the IDetailPresenter methods and go unchanged to the model; the model's outcomes
 * arrive through the IDetailResponsePresenter methods and go unchanged to the IDetailView. The
 * presenter adds no logic or state of its own beyond the two references it holds. It has to be
 * built with its view before any request is made, because the constructor creates the model and
 * hands it this presenter.
 */
package com.talranor.detailpage.presenter;

import android.app.Activity;

import com.talranor.detailpage.model.DetailModel;
import com.talranor.detailpage.model.IDetailModel;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.detailpage.view.IDetailView;
import com.talranor.model.TvodResponse;
import com.talranor.model.UserResponse;

import retrofit2.Response;

/**
 * One object fills both roles, so the model needs only this single reference to report results for
 * any request.
 */
public class DetailPresenter implements IDetailPresenter, IDetailResponsePresenter {

    /**
     * Fixed at construction and never null-checked, so every callback below assumes the view was
     * supplied.
     */
    private IDetailView iDetailView;
    /**
     * Always a DetailModel made in the constructor, so there is no way to supply a different model
     * from outside.
     */
    private IDetailModel model;

    public DetailPresenter(IDetailView iDetailView) {
        this.iDetailView = iDetailView;
        // The model gets this presenter when it is created, which is how its results reach the
        // callback methods further down.
        model = new DetailModel(this);
    }

    @Override
    public void likeVideo(Activity activity, int id, int like) {
        model.likeApi(activity, id, like);
    }

    @Override
    public void dislikeVideo(Activity activity, int id, int like) {
        model.dislikeApi(activity, id, like);
    }

    @Override
    public void getCommentDetails(Activity activity, int id, int page, boolean isNeedLoader) {
        model.getCommentApi(activity, id, page, isNeedLoader);
    }

    @Override
    public void sendComment(Activity activity, int id, String comment, boolean isCommentReplay, String rootId) {
        model.sendCommentApi(activity, id, comment, isCommentReplay, rootId);
    }

    @Override
    public void getReplyDetails(Activity activity, String id, int page) {
        model.getReplyDetailsApi(activity, id, page);
    }

    @Override
    public void onCommentDeleted(Activity activity, String id, boolean isReplyComment) {
        model.deleteCommentApi(activity, id, isReplyComment);
    }

    /**
     * Both the general failure and the internet failure go straight to the view, which decides how
     * to show them.
     */
    @Override
    public void onApiFailure(String message, int statusCode) {
        iDetailView.onApiFailure(message, statusCode);
    }

    @Override
    public void onInternetFailure(String message) {
        iDetailView.onInternetFailure(message);
    }

    @Override
    public void onDetailApiSuccess(boolean isStatus, Response<UserResponse> response) {
        iDetailView.onSuccessDetailPresenter(isStatus,response);
    }

    @Override
    public void onGetDetails(Activity activity, String languageId, String videoId, String isFromTvod) {
        model.onGetVideoDetails(activity, languageId, videoId, isFromTvod);
    }

    @Override
    public void onPostViewCount(Activity activity, String videoId, int percentageOfDone) {
        model.onPostViewPercentDetails(activity, videoId, percentageOfDone);
    }

    /**
     * Success callbacks keep the isStatus flag from the model, so the view can tell a reply the
     * server rejected apart from a network failure.
     */
    @Override
    public void onSendCommentApiSuccess(boolean isStatus, String message) {
        iDetailView.onSuccessSendCommentPresenter(isStatus, message);
    }

    @Override
    public void onLikeApiSuccess(boolean isStatus, String message) {
        iDetailView.onSuccessLike(isStatus, message);
    }

    /**
     * This two-argument overload is the response callback for comments; the request with the same
     * name takes an Activity and paging arguments and goes to the model instead.
     */
    @Override
    public void getCommentDetails(boolean isStatus, Response<UserResponse> response) {
        iDetailView.onSuccess(isStatus,response);
    }

    @Override
    public void onDislikeApiSuccess(boolean isStatus, String message) {
        iDetailView.onSuccessDislike(isStatus, message);
    }

    /**
     * Seek results use TvodResponse rather than UserResponse, and they have their own failure path
     * separate from onApiFailure.
     */
    @Override
    public void onSeekApiSuccess(boolean isStatus, Response<TvodResponse> response) {
        iDetailView.onSuccessSeekPostPresenter(isStatus, response);
    }

    @Override
    public void onSeekApiFailure(String message, int statusCode) {
        iDetailView.onSeekPostApiFailure(message, statusCode);
    }

    @Override
    public void getXrayList(Activity activity,String episode) {
        model.getXrayApi(activity,episode);
    }

    @Override
    public void onRecentlyView(Activity activity, String videoId) {
        model.recentlyViewed(activity,videoId);
    }

    /**
     * The recently-viewed and season-list callbacks carry no status flag, so the view gets only
     * the raw Retrofit response.
     */
    @Override
    public void onRecentViewSuccessMessage(Response<UserResponse> responseVideoDetailsResponse) {
        iDetailView.onSuccessRecentlyView(responseVideoDetailsResponse);
    }

    @Override
    public void onGetReplyDetailsSuccess(boolean isStatus, Response<UserResponse> responseVideoDetailsResponse) {
        iDetailView.onSuccessGetReply(isStatus, responseVideoDetailsResponse);
    }

    @Override
    public void onCommentDeletedSuccess(boolean isStatus, Response<UserResponse> responseVideoDetailsResponse, boolean isReplyComment) {
        iDetailView.onSuccessCommentDeleted(isStatus, responseVideoDetailsResponse, isReplyComment);
    }

    @Override
    public void onGetServerTimeStamp(Activity activity) {
        model.onGetServerTimeStamp(activity);
    }

    @Override
    public void onGetTimeStampSuccess(boolean isStatus, Response<UserResponse> response) {
        iDetailView.onSuccessGetTimeStamp(isStatus,response);
    }

    @Override
    public void onGetXrayApiSuccess(boolean isStatus, Response<UserResponse> response) {
        iDetailView.onXrayApiSuccess(isStatus,response);
    }

    @Override
    public void sendQandA(DetailPageActivity detailPageActivity, int detailId, String question) {
        model.sendQandA(detailPageActivity, detailId, question);
    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> responseVideoDetailsResponse) {
        iDetailView.onSeasonListSuccess(responseVideoDetailsResponse);
    }

    /**
     * Page numbers pass straight through, so the caller tracks paging across calls.
     */
    @Override
    public void onSeasonSelection(Activity activity, String videoId, String seasonId,int page) {
       model.onSeasonSelection(activity,videoId,seasonId,page);
    }

}
