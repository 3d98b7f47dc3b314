/*
 * Callbacks the forgot-password presenter uses for field errors, failure messages and a response
 * carrying the server's reply.
 */
package com.talranor.forgotpassword.views;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IForgotPasswordView {

    void onEmailIdEmpty();

    void onInvalidEmailId();

    void onFailure(String message);

    void onSuccess(boolean isSuccess, Response<UserResponse> response);
}
