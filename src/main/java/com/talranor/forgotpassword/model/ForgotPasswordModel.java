/*
 * Validates an email address and, if it passes, posts it to the forgot-password service while a
 * progress dialog is shown. getEmailId runs the empty check before the pattern check, so a null or
 * empty address stops there and never reaches the matcher. Each failed check shows its own short
 * message and stops the request. Responses with a body go to the presenter's onSuccessResponse;
 * the rest go to the shared error handler, and transport failures show a connection message.
 */
package com.talranor.forgotpassword.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.forgotpassword.presenter.IForgotPasswordResponsePresenter;
import com.talranor.model.UserResponse;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordModel implements IForgotPasswordModel {

    private IForgotPasswordResponsePresenter forgotPasswordResponsePresenter;

    public ForgotPasswordModel (IForgotPasswordResponsePresenter forgotPasswordResponsePresenter) {
        this.forgotPasswordResponsePresenter = forgotPasswordResponsePresenter;
    }

    @Override
    public void getEmailId (Context context, String emailId) {
        if (isEmailNotEmpty(emailId, context) && isEmailValid(emailId, context)) {
            callForgotPasswordApi(context, emailId);
        }
    }

    /**
     * The dialog is created before the connectivity check but shown only when the request is
     * actually enqueued, so the offline path has nothing to dismiss.
     */
    private void callForgotPasswordApi(final Context context, String emailId) {
        Map<String, String> map = new HashMap<>();
        map.put("email", emailId);
        Call<UserResponse> forgotPasswordCall = AppController.getRestClient().getVplayServices().forgotPassword(map);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(context)) {
            progressDialog.showProgress();
            forgotPasswordCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // The body is null when the server answers with a non-2xx status, so those
                    // responses take the error path.
                    if (response.body() != null) {
                        try {
                            forgotPasswordResponsePresenter.onSuccessResponse(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(context, response);
                    }
                    // Reached after either branch, including when the presenter throws and the
                    // exception is logged, so the dialog always closes on a response.
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport failures close the dialog and show a connection message.
                    progressDialog.cancel();
                    Logger.showShortMessage (context, context.getString (R.string.check_internet));
                }
            });
        } else {
            Logger.showShortMessage (context, context.getString (R.string.check_internet));
        }
    }

    /**
     * Returns false for null or empty input after showing the email prompt.
     */
    private boolean isEmailNotEmpty(String emailId, Context context) {
        if (!TextUtils.isEmpty(emailId)) {
            return true;
        } else {
            Logger.showShortMessage (context, context.getString (R.string.email_id));
            return false;
        }
    }

    private boolean isEmailValid(String emailId, Context context) {
        if (Patterns.EMAIL_ADDRESS.matcher(emailId).matches()){
            return true;
        } else {
            Logger.showShortMessage (context, context.getString (R.string.valid_email_id));
            return false;
        }
    }
}
