/*
 * Lists the callbacks through which the data layer reports each request's outcome. Most successes
 * carry a status flag plus the raw Retrofit response or a message; failures are split into an API
 * error with its HTTP-style status code, a loss of connectivity, and a separate failure for the
 * seek request.
 */
package com.talranor.detailpage.presenter;

import com.talranor.model.TvodResponse;
import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IDetailResponsePresenter {

    void onApiFailure(String message, int statusCode);

    void onInternetFailure(String message);

    void onDetailApiSuccess(boolean isstatus ,Response<UserResponse> responseVideoDetailsResponse);

    void onSendCommentApiSuccess(boolean isstatus, String message);

    void onLikeApiSuccess(boolean isStatus, String message);

    void getCommentDetails(boolean isStatus, Response<UserResponse> responseUserResponse);

    void onDislikeApiSuccess(boolean isStatus, String message);

    /**
     * The seek callbacks form their own pair with a TvodResponse body, kept apart from the shared
     * onApiFailure.
     */
    void onSeekApiSuccess(boolean isStatus, Response<TvodResponse> responseVideoDetailsResponse);

    void onSeekApiFailure(String message, int statusCode);

    void onGetXrayApiSuccess(boolean isStatus, Response<UserResponse> getXrayDetailsResponseResponse);

    void onRecentViewSuccessMessage(Response<UserResponse> responseVideoDetailsResponse);

    void onGetReplyDetailsSuccess(boolean isStatus, Response<UserResponse> responseUserResponse);

    /**
     * isReplyComment comes back with the result, so the receiver knows whether a top-level comment
     * or a reply was removed.
     */
    void onCommentDeletedSuccess(boolean isStatus, Response<UserResponse> responseUserResponse, boolean isReplyComment);

    void onGetTimeStampSuccess(boolean isStatus, Response<UserResponse> response);

    void onSeasonListSuccess(Response<UserResponse> responseVideoDetailsResponse);

}
