/*
 * Callbacks through which the token-refresh model reports a successful response or a failure
 * message.
 */
package com.talranor.tokenrefresh.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ITokenRefreshResponsePresenter {
    void onTokenRefreshSuccess(boolean toShowProgress, Response<UserResponse> response);
    void onTokenRefreshFailure(String errorMessage);
}
