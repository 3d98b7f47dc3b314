/*
 * Connects the sign-up view to SignUpModel. onLogin passes the form straight to the model, and the
 * model reports back through this object's response callbacks. Those callbacks forward to the
 * view, and the IOException the view methods declare is caught and logged here.
 */
package com.talranor.signup.presenter;

import android.app.Activity;
import android.widget.TextView;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.signup.model.SignUpModel;
import com.talranor.signup.view.ISignUpView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class SignUpPresenter implements ISignUpPresenter, ISignUpResponsePresenter {

    private ISignUpView iSignUpView;
    private SignUpModel userRegistrationDetails;

    public SignUpPresenter(ISignUpView signupPresenter) {
        this.iSignUpView = signupPresenter;
        // Passing this makes the presenter both the caller and the response listener of the model
        // it owns.
        this.userRegistrationDetails = new SignUpModel(this);
    }

    @Override
    public void onRegisterSuccess(Boolean onCheckRegisterUserValidity, Response<UserResponse> userResponse) {
        try {
            iSignUpView.onSignupPresenter(onCheckRegisterUserValidity, userResponse);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onRegisterFailure(String response) {
        try {
            iSignUpView.onSignupFailure(response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onLogin(Activity activity, Map<String, String> login_param, TextView etUserName, TextView etEmailId, TextView etPassword, TextView etMobileNumber) {
        // The model's int return value is discarded.
        this.userRegistrationDetails.onCheckUserValidity(activity, login_param, etUserName, etEmailId, etPassword, etMobileNumber);
    }
}
