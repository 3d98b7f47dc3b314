/*
 * Callbacks through which the model reports a registration response or a failure message back
 * upward.
 */
package com.talranor.signup.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ISignUpResponsePresenter {

    void onRegisterSuccess(Boolean onCheckRegisterUserValidity, Response<UserResponse> userResponse);

    void onRegisterFailure(String response);

}
