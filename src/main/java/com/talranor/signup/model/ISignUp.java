/*
 * Declares the model step that checks sign-up form values against their text views and starts
 * registration.
 */
package com.talranor.signup.model;

import android.app.Activity;
import android.widget.TextView;

import java.util.Map;

public interface ISignUp {

    int onCheckUserValidity(Activity activity, Map<String, String> login_param, TextView etUserName, TextView etEmailId, TextView etPassWord, TextView etMobileNumber);

}
