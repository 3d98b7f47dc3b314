/*
 * Callbacks from the live model: first-page success, load-more success, API failure message and
 * missing connectivity, kept separate so a first page and a further page can be handled
 * differently.
 */
package com.talranor.livevideos.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ILiveResponsePresenter {
    void onApiFailure(String result);

    void onApiSuccess(boolean result, Response<UserResponse> getUserResponse);

    void onApiSuccessLoadMore(boolean result, Response<UserResponse> getUserResponse);

    void onInternetFailure(String result);

}
