/*
 * Callbacks the home screen receives from its presenter: banner and user-data results, favourite
 * and follow outcomes, and separate internet and API failures.
 */
package com.talranor.home.view;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IHomeView {

    void onFavouriteSuccess(String message,boolean toFavourite, int video_id);

    void onInternetFailure(String message);

    void onApiFailure(String message, Response<UserResponse> response);

    void onFollowSuccess(String message, int userId);

    void onUnFollowSuccess(String message, int userId);

    void onSendToModel(boolean isSuccess, UserResponse userResponse, String fromWhere);

    void onSuccessLoadBanner(boolean isSuccess, UserResponse userResponse);
}
