/*
 * Declares the login model contract: one call validates typed credentials against the given fields
 * and starts a login, and the other starts a login from social sign-in values.
 */
package com.talranor.login.model;

import android.app.Activity;
import android.widget.TextView;

/**
 * Login User model interface.
 */

public interface ILoginModel {
    int onCheckUserDetailValidity(Activity activity, String editEmailID, String editPassword, TextView etUserName, TextView editPassword1);

    void onSocialLogin(Activity activity, String socialLoginEmail, String loginType, String socialLoginId, String socialLoginAccess, String socialLoginProfilePicture, String socialUserName);
}
