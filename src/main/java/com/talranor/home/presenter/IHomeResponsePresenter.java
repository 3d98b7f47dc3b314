/*
 * Callbacks that deliver home API results: success for landing, user-data and banner responses,
 * failures with or without a Retrofit response, and favourite and follow outcomes.
 */
package com.talranor.home.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IHomeResponsePresenter {
    void onApiSuccess(boolean flag, UserResponse body);
    void onApiSuccessUserData(boolean flag, UserResponse body);
    void onApiBannerSuccess(boolean flag, UserResponse body);
    void onApiFailure(String message, Response<UserResponse> response);
    void onInternetFailure(String message);
    void favouriteSuccess(String message, boolean favouriteStatus,int favouriteCount);
    void onFollowSuccess(String message,int userId);
    void onUnFollowSuccess(String message,int userId);
}
