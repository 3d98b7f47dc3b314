/*
 * View callbacks for a login result, a failure message and closing the progress indicator.
 */
package com.talranor.login.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ILoginView {
    void onSuccessPresenter(boolean isLogin, Response<UserResponse> response) throws IOException;

    void onFailurePresenter(String message) throws IOException;

    void dismissProgress();
}
