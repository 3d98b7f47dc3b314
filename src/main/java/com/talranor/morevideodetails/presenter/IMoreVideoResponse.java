/*
 * Callbacks the model makes once an API call completes. List loads deliver a Boolean flag with the
 * Retrofit Response, and follow and unfollow calls deliver only a message string.
 */
package com.talranor.morevideodetails.presenter;

import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;

import retrofit2.Response;

public interface IMoreVideoResponse {

    /**
     * The Response body type depends on the call: video list pages use VideoViewAllResponse, while
     * live and exam loads use UserResponse.
     */
    void onApiSuccess(Boolean value, Response<VideoViewAllResponse> response);
    void onExamApiSuccess(Boolean aBoolean, Response<UserResponse> response);
    void onFollowApiSuccess(String message);
    void onFollowExamApiSuccess(String message);
    void onFollowRelatedApiSuccess(String message);
    void onFollowRelevantApiSuccess(String message);
    void onLiveMoreVideoApiSuccess(Boolean value, Response<UserResponse> response);
    void onRelatedVideoApiSuccess(Boolean aBoolean, Response<VideoViewAllResponse> videoViewAllResponse);
    void onUnFollowApiSuccess(String message);
    void onUnFollowExamApiSuccess(String message);
    void onUnFollowRelatedApiSuccess(String message);
    void onUnFollowRelevantApiSuccess(String message);
}
