/*
 * Defines the calls the view makes on the presenter: onLogin passes the typed credentials with
 * their fields for validation, and onSocialLogin passes social sign-in values straight through.
 */
package com.talranor.login.presenter;

import android.app.Activity;
import android.widget.TextView;

/**
 * Login interface.(presenter)
 */
public interface ILoginPresenter {
    void onLogin(Activity activity, String userName, String password, TextView editUserName, TextView editPassword);

    void onSocialLogin(Activity activity, String socialLoginEmail, String loginType, String socialLoginId, String socialLoginAccess, String socialLoginProfilePicture, String socialUserName);
}
