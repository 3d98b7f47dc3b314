/*
 * Receives live-video results from the presenter as a Boolean flag and a Retrofit UserResponse.
 */
package com.talranor.morevideodetails.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ILiveMoreVideoView {

    void onPresenterSuccess(Boolean aBoolean, Response<UserResponse> response) throws IOException;
}
