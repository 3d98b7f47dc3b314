/*
 * Validates the email and password form and posts login requests over Retrofit, reporting back
 * through the response presenter given to the constructor. onCheckUserDetailValidity runs four
 * field checks in order and calls login only if all of them pass. onSocialLogin stores the social
 * values in fields and calls login directly, with no checks. Both paths share the loginType field,
 * which login reads to choose which values go into the request map. Every failure path, whether
 * validation or network, calls dismissProgress so the caller's progress dialog is closed.
 */
package com.talranor.login.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.login.presenter.ILoginResponsePresenter;
import com.talranor.model.UserResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login Model.
 */
public class LoginModel implements ILoginModel {

    /**
     * Receives dismissProgress on every failure path and onLoginSuccess when the server returns a
     * body.
     */
    private ILoginResponsePresenter iLoginResponsePresenter;

    /**
     * Read by login; onCheckUserDetailValidity resets it to "normal" so a type left by an earlier
     * social call is not sent with a typed login.
     */
    private String loginType = "normal";
    /**
     * Social values set by onSocialLogin and sent only while loginType is not "normal"; they stay
     * set between calls.
     */
    private String socialLoginAccess;
    private String socialUserName;
    private String socialLoginEmail;
    private String socialLoginId;
    private String socialLoginProfilePicture;

    public LoginModel(ILoginResponsePresenter iLoginResponsePresenter) {
        this.iLoginResponsePresenter = iLoginResponsePresenter;
    }

    /**
     * Reports an empty password on the password field.
     */
    private boolean checkPassword(String password, Context context, TextView editPassword) {
        // TextUtils.isEmpty treats null as empty, so this check must run before the length check,
        // which calls password.length().
        if (TextUtils.isEmpty(password)) {
            editPassword.requestFocus();
            editPassword.setError(context.getString(R.string.password_please));
            iLoginResponsePresenter.dismissProgress();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Needs a non-null password, which checkPassword guarantees when it runs first. For example,
     * "abc12" (5 characters) fails here and "abc123" passes.
     */
    private boolean checkPasswordMinLengthValidation(String password, Context context, TextView editPassword) {
        if (password.length() < 6) {
            editPassword.requestFocus();
            editPassword.setError(context.getString(R.string.password_min_length));
            iLoginResponsePresenter.dismissProgress();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs before checkValidEmailId so that a null or empty email gets its own message instead of
     * reaching the pattern matcher.
     */
    private boolean checkUserName(String emailId, Context context, TextView editUserName) {
        if (TextUtils.isEmpty(emailId)) {
            editUserName.requestFocus();
            editUserName.setError(context.getString(R.string.email_id));
            iLoginResponsePresenter.dismissProgress();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Matches against the platform email pattern; the error is shown on the same field as the
     * empty-email check.
     */
    private boolean checkValidEmailId(String emailId, Context context, TextView editEmailId) {
        if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            editEmailId.requestFocus();
            editEmailId.setError(context.getString(R.string.valid_email_id));
            iLoginResponsePresenter.dismissProgress();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The entry path (loginType) decides whether the social fields or the typed email are sent.
     */
    private void login(final Activity activity, String editUserName, String editPassword) {

        // A new map is built on each call; its keys are the form field names the login request
        // sends.
        HashMap<String, String> stringStringHashMap = new HashMap<>();

        boolean socialLogin = !"normal".equals(loginType);

        if (socialLogin) {
            stringStringHashMap.put("email", socialLoginEmail);
            stringStringHashMap.put("name", socialUserName);
            stringStringHashMap.put("token", socialLoginAccess);
            stringStringHashMap.put("profile_picture", socialLoginProfilePicture);
            stringStringHashMap.put("social_user_id", socialLoginId);
        } else {
            stringStringHashMap.put("email", editUserName);
        }

        // Social logins reach this line with an empty password, since onSocialLogin passes "".
        stringStringHashMap.put("password", editPassword);
        // "normal" for the email form; onSocialLogin sets the social type.
        stringStringHashMap.put("login_type", loginType);
        stringStringHashMap.put("acesstype", "mobile");
        // Falls back to "0" when no device id has been stored.
        stringStringHashMap.put("device_token", AppController.getStringPreference("mobile_device_id", "0"));
        stringStringHashMap.put("device_type", "Android");

        // The call is built before the network check but is enqueued only when that check passes.
        Call<UserResponse> listCall = AppController.getRestClient().getVplayServices().login(stringStringHashMap);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            // The request runs asynchronously, and the progress dialog stays up until one of these
            // callbacks runs.
            listCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // The dialog is closed first so that it goes away whether or not the body can
                    // be handled.
                    iLoginResponsePresenter.dismissProgress();
                    // Retrofit leaves body() null for non-success HTTP codes, so those responses
                    // go to Utils.onSuccessError instead.
                    if (response.body() != null) {
                        try {
                            // A RuntimeException thrown while the view consumes the response is
                            // logged here instead of propagating out of the callback.
                            iLoginResponsePresenter.onLoginSuccess(true, response);
                        } catch (RuntimeException exception) {
                            Logger.logError(exception);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Every transport failure shows the same internet message.
                    iLoginResponsePresenter.dismissProgress();
                    Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
                }
            });
        } else {
            // When offline, no request is sent.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            iLoginResponsePresenter.dismissProgress();
        }
    }

    /**
     * Returns 1 once a login request has been started and 0 when any check fails; a failing check
     * has already focused its field and shown the error.
     */
    @Override
    public int onCheckUserDetailValidity(Activity activity, String editEmailID, String editPassword, TextView etUserName, TextView editPassword1) {
        if (checkUserName(editEmailID, activity, etUserName)) {
            if (checkValidEmailId(editEmailID, activity, etUserName)) {
                if (checkPassword(editPassword, activity, editPassword1)) {
                    if (checkPasswordMinLengthValidation(editPassword, activity, editPassword1)) {
                        // Reset before login reads it, because an earlier onSocialLogin may have
                        // changed it.
                        loginType = "normal";
                        login(activity, editEmailID, editPassword);
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Overwrites the stored social values on each call, then logs in with no field validation and
     * an empty password.
     */
    @Override
    public void onSocialLogin(Activity activity, String socialLoginEmail, String loginType, String socialLoginId, String socialLoginAccess, String socialLoginProfilePicture, String socialUserName) {
        this.socialLoginAccess = socialLoginAccess;
        this.socialUserName = socialUserName;
        this.socialLoginEmail = socialLoginEmail;
        this.socialLoginId = socialLoginId;
        this.socialLoginProfilePicture = socialLoginProfilePicture;
        this.loginType = loginType;

        login(activity, socialLoginEmail, "");
    }
}
