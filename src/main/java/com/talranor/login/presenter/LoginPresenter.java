/*
 * Connects LoginActivity's view interface to a LoginModel. It acts both as the presenter the view
 * calls and as the response presenter the model calls back. The constructor creates the model with
 * itself as the callback, so each presenter instance owns one model. View calls are forwarded
 * unchanged to the model, and model results are forwarded to the view; any IOException that the
 * view methods declare is caught and logged.
 */
package com.talranor.login.presenter;

import android.app.Activity;
import android.widget.TextView;

import com.talranor.app.Logger;
import com.talranor.login.model.ILoginModel;
import com.talranor.login.model.LoginModel;
import com.talranor.login.view.ILoginView;
import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * LoginPresenter.
 */
public class LoginPresenter implements ILoginPresenter, ILoginResponsePresenter {
    private ILoginView iLoginView;
    private ILoginModel user;

    public LoginPresenter(ILoginView presenter) {
        this.iLoginView = presenter;
        // Passing this makes the model's results come back through onLoginSuccess and
        // dismissProgress below.
        user = new LoginModel(this);
    }

    @Override
    public void dismissProgress() {
        iLoginView.dismissProgress();
    }

    @Override
    public void onLogin(Activity activity, String userName, String password, TextView editUserName, TextView editPassword) {
        user.onCheckUserDetailValidity(activity, userName, password, editUserName, editPassword);
    }

    @Override
    public void onLoginFailure(String message) {
        try {
            iLoginView.onFailurePresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onLoginSuccess(boolean isLogin, Response<UserResponse> response) {
        try {
            iLoginView.onSuccessPresenter(isLogin, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSocialLogin(Activity activity, String socialLoginEmail, String loginType, String socialLoginId, String socialLoginAccess, String socialLoginProfilePicture, String socialUserName) {
        user.onSocialLogin(activity, socialLoginEmail, loginType, socialLoginId, socialLoginAccess, socialLoginProfilePicture, socialUserName);
    }
}
