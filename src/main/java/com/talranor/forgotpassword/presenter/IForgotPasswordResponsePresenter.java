/*
 * Callbacks the forgot-password model can use to report a failure message or a response carrying a
 * body.
 */
package com.talranor.forgotpassword.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IForgotPasswordResponsePresenter {

    void onFailureResponse(String message);

    void onSuccessResponse(boolean isSuccess, Response<UserResponse> response);

}
