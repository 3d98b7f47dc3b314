/*
 * Declares callbacks through which detail-page request results reach a view. Ten of them pass a
 * success flag with a Retrofit Response or a message, one Response carries TvodResponse, and three
 * report failures as a message, two adding a status code.
 */
package com.talranor.detailpage.view;

import com.talranor.model.TvodResponse;
import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IDetailView {
    void  onSuccessSeekPostPresenter(boolean success, Response<TvodResponse> response);
    void onSuccessDetailPresenter(boolean success, Response<UserResponse> response);
    void onInternetFailure(String errorMessage);
    /**
     * Unlike onInternetFailure, this carries the response status code alongside the message.
     */
    void onApiFailure(String errorMessage, int statusCode);
    void onSeekPostApiFailure(String errorMessage, int statusCode);
    void onSuccessDislike(boolean success, String message);
    void onSeasonListSuccess(Response<UserResponse> response );
    void onSuccessLike(boolean success, String message);
    void onSuccessCommentDeleted(boolean success, Response<UserResponse> response, boolean islike);
    void onSuccess(boolean success, Response<UserResponse> response);
    void onSuccessGetTimeStamp(boolean success, Response<UserResponse> response);
    void  onSuccessRecentlyView(Response<UserResponse> response);
    void onSuccessSendCommentPresenter(boolean success, String message);
    void onSuccessGetReply(boolean success, Response<UserResponse> response);
    void onXrayApiSuccess(boolean success, Response<UserResponse> response);
}
