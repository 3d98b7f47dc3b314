/*
 * Validates the sign-up form and, when every check passes, sends the registration to the web
 * service. onCheckUserValidity copies the form map into fields and checks the network. It then
 * runs the checks in a fixed short-circuit chain, so only the first failing field gets focus and
 * an error. On success it fills a fresh request map, and signUp adds fixed keys, shows a progress
 * dialog and enqueues the Retrofit call. The callbacks of that call hand any response with a body
 * to the presenter given to the constructor.
 */
package com.talranor.signup.model;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.signup.presenter.ISignUpResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpModel implements ISignUp {

    /**
     * Receives responses that have a body; set once in the constructor and called from the
     * Retrofit callback.
     */
    private ISignUpResponsePresenter iSignUpResponsePresenter;

    /**
     * Form values copied from the caller's map by getMapValues on each validity check; a missing
     * key leaves the field null.
     */
    private String name;
    private String emailId;
    private String password;
    private String countryCode;
    private String country;
    private String mobileNumber;
    /**
     * Request body map, replaced with a new HashMap on every onCheckUserValidity call so values
     * from an earlier attempt do not carry over.
     */
    private Map<String, String> hashMap;

    public SignUpModel(ISignUpResponsePresenter iLoginResponse) {
        this.iSignUpResponsePresenter = iLoginResponse;
    }

    //read the form values from the map
    private void getMapValues(Activity activity, Map<String, String> login_param) {
        // Keys come from string resources, so they must match the keys the activity writes; each
        // call overwrites all six fields.
        this.name = login_param.get(activity.getString(R.string.login_param_user_name));
        this.emailId = login_param.get(activity.getString(R.string.login_param_email_id));
        this.password = login_param.get(activity.getString(R.string.login_param_password));
        this.countryCode = login_param.get(activity.getString(R.string.countryCode));
        this.country = login_param.get(activity.getString(R.string.country));
        this.mobileNumber = login_param.get(activity.getString(R.string.usermobilemap));
    }

    //check userName is empty
    private boolean checkUserName(String userName, Activity activity, TextView etUserName) {
        // TextUtils.isEmpty is true for null as well as zero-length text, so a missing map entry
        // also fails here.
        if (TextUtils.isEmpty(userName)) {
            etUserName.requestFocus();
            etUserName.setError(activity.getString(R.string.username));
            return false;
        } else {
            return true;
        }
    }

    //check Email id is empty
    private boolean checkEmailId(String emailId, Activity activity, TextView etEmailId) {
        if (TextUtils.isEmpty(emailId)) {
            etEmailId.requestFocus();
            etEmailId.setError(activity.getString(R.string.email_id));
            return false;
        } else {
            return true;
        }
    }

    //check mobile number is empty
    private boolean checkMobileNo(String mobileNumber, Activity activity, TextView etMobileNo) {
        if (TextUtils.isEmpty(mobileNumber)) {
            etMobileNo.requestFocus();
            etMobileNo.setError(activity.getString(R.string.mobile_number));
            return false;
        } else {
            return true;
        }
    }

    //validate mobile number
    private boolean checkValidMobileNumber(String mobileNumber, Activity activity, TextView etMobileNumber) {
        // Reached only after checkMobileNo passed, so mobileNumber is non-null; the activity caps
        // input at 10 characters, so the two limits together accept exactly 10, e.g. "12345"
        // (length 5) fails and a 10-digit entry passes.
        if (mobileNumber.length() < 10) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError(activity.getString(R.string.valid_mobile_number));
            return false;
        } else {
            return true;
        }
    }

    //check password is empty
    private boolean checkPassword(String password, Activity activity, TextView etPassword) {
        if (TextUtils.isEmpty(password)) {
            etPassword.requestFocus();
            etPassword.setError(activity.getString(R.string.password_please));
            return false;
        } else {
            return true;
        }
    }

    //check password has the minimum length
    private boolean checkPasswordMinLengthValidation(String password, Activity activity, TextView etPassword) {
        // Like the mobile length check, reached only after the emptiness check passed; a
        // 5-character password fails and a 6-character one passes.
        if (password.length() < 6) {
            etPassword.requestFocus();
            etPassword.setError(activity.getString(R.string.password_min_length));
            return false;
        } else {
            return true;
        }
    }

    //check Email id is valid or not
    private boolean checkValidEmailId(String etEmailId, Activity activity, TextView tvEmailId) {
        // Matches the whole string against Android's built-in email address pattern.
        if (Patterns.EMAIL_ADDRESS.matcher(etEmailId).matches()) {
            return true;
        } else {
            tvEmailId.setError(activity.getString(R.string.valid_email_id));
            return false;
        }
    }

    //check Email id is not empty and is valid
    private boolean validation(Activity activity, String etEmailId, TextView tvEmailId) {
        // The && stops at the emptiness check, so the pattern matcher never receives a null value.
        return checkEmailId(etEmailId, activity, tvEmailId) && checkValidEmailId(etEmailId, activity, tvEmailId);
    }

    //call sign up webservice
    private void signUp(final Activity activity, Map<String, String> hashMap) {
        // Created per request; both callbacks dismiss it, so it closes whether the call succeeds,
        // returns no body, or fails.
        final LoadingProgressDialog loadingProgress = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);

        // Fixed request fields added on top of the validated form values; device_token falls back
        // to "0" when no device id preference is stored.
        hashMap.put("login_type", "normal");
        hashMap.put("acesstype", "mobile");
        hashMap.put("device_token", AppController.getStringPreference("mobile_device_id", "0"));
        hashMap.put("device_type", "Android");

        loadingProgress.showProgress();

        // enqueue runs the call asynchronously, so signUp returns before any response arrives.
        Call<UserResponse> userResponseCall = AppController.getRestClient().getVplayServices().
                getUserDetails(hashMap);

        userResponseCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses; those go to
                // Utils.onSuccessError, so the presenter and view only see responses with a body.
                if (response.body() != null) {
                    try {
                        iSignUpResponsePresenter.onRegisterSuccess(true, response);
                    } catch (RuntimeException e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                loadingProgress.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Network or conversion failure: the dialog closes and the user sees the
                // connectivity message.
                loadingProgress.dismiss();
                Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            }
        });

    }

    @Override
    public int onCheckUserValidity(Activity activity, Map<String, String> login_param, TextView etUserName, TextView etEmailId, TextView etPassword, TextView etMobileNumber) {
        hashMap = new HashMap<>();
        getMapValues(activity, login_param);

        if (Utils.checkNetworkAndShowDialog(activity)) {
            // Order matters: name, email (empty, then pattern), mobile (empty, then length),
            // password (empty, then length). The first false stops the chain, so only that field
            // gets focus and an error, and the length checks never see null.
            if (checkUserName(name, activity, etUserName) && validation(activity, this.emailId, etEmailId) &&
                    checkMobileNo(mobileNumber, activity, etMobileNumber) && checkValidMobileNumber(mobileNumber, activity, etMobileNumber) &&
                    checkPassword(password, activity, etPassword) && checkPasswordMinLengthValidation(password, activity, etPassword)) {
                hashMap.put("name", name);
                hashMap.put("email", emailId);
                hashMap.put("password", password);
                // password_confirmation is sent equal to password, since the form has one password
                // field.
                hashMap.put("password_confirmation", password);
                hashMap.put("country_code", countryCode);
                hashMap.put("country", country);
                hashMap.put("phone", mobileNumber);

                signUp(activity, hashMap);
            }
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
        // Returns 0 in every case; results reach the UI only through the presenter callback or the
        // messages shown.
        return 0;
    }
}
