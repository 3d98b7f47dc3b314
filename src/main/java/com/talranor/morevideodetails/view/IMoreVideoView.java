/*
 * Receives the presenter's results for video list pages and for follow and unfollow calls. Each
 * method may throw IOException, which the presenter catches and logs.
 */
package com.talranor.morevideodetails.view;

import com.talranor.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IMoreVideoView {

    void onFollowSuccessPresenter(String message) throws IOException;

    void onPresenterSuccess(Boolean value, Response<VideoViewAllResponse> response) throws IOException;

    void onUnfollowSuccessPresenter(String message) throws IOException;
}
