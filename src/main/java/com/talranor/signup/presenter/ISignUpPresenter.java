/*
 * Entry point the view calls with the form values and the text views that receive validation
 * errors.
 */
package com.talranor.signup.presenter;

import android.app.Activity;
import android.widget.TextView;

import java.util.Map;

public interface ISignUpPresenter {

    void onLogin(Activity activity, Map<String, String> login_param, TextView etUserName, TextView etEmailId, TextView etPassword, TextView etMobileNumber);

}
