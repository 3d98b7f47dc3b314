/*
 * Declares the callbacks a token-refresh screen receives: a user response with an error flag, or a
 * failure message.
 */
package com.talranor.tokenrefresh.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ITokenRefreshView {

    void onSuccessPresenter(boolean isError, Response<UserResponse> result) throws IOException;

    void onFailurePresenter(String message) throws IOException;
}
