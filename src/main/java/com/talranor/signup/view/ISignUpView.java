/*
 * Callbacks the sign-up screen implements to show a registration result or a failure message.
 */
package com.talranor.signup.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ISignUpView {
    void onSignupPresenter(Boolean registerStatus, Response<UserResponse> userResponse) throws IOException;

    void onSignupFailure(String response) throws IOException;
}
