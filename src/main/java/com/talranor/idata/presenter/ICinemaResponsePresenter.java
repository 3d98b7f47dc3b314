/*
 * Callbacks through which the cinema model reports a successful response, an API failure message,
 * or missing connectivity.
 */
package com.talranor.idata.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ICinemaResponsePresenter {
    void onApiFailure(String result);

    void onApiSuccess(Boolean result, Response<UserResponse> responseBody);

    void onInternetFailure(String result);

}
