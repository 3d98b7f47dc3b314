/*
 * Callbacks the model uses to report a login result or to close the progress indicator.
 */
package com.talranor.login.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ILoginResponsePresenter {
    void onLoginSuccess(boolean isLogin, Response<UserResponse> response);

    void onLoginFailure(String message);

    void dismissProgress();
}
