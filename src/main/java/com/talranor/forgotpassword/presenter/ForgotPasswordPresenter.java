/*
 * Checks the entered email before delegating to ForgotPasswordModel, reporting an empty or
 * malformed address to the view as field errors. The model, created once in the constructor, runs
 * the same checks again with its own messages before sending. Responses the model reports are
 * relayed unchanged to the view.
 */
package com.talranor.forgotpassword.presenter;

import android.content.Context;
import android.util.Patterns;

import com.talranor.forgotpassword.model.ForgotPasswordModel;
import com.talranor.forgotpassword.model.IForgotPasswordModel;
import com.talranor.forgotpassword.views.IForgotPasswordView;
import com.talranor.model.UserResponse;

import java.util.regex.Pattern;

import retrofit2.Response;

public class ForgotPasswordPresenter implements IForgotPasswordPresenter, IForgotPasswordResponsePresenter {

    private IForgotPasswordModel iForgotPasswordModel;
    private IForgotPasswordView forgotPasswordView;

    public ForgotPasswordPresenter (IForgotPasswordView forgotPasswordView) {
        this.forgotPasswordView = forgotPasswordView;
        // Passing this lets the model report results back through
        // IForgotPasswordResponsePresenter.
        iForgotPasswordModel = new ForgotPasswordModel(this);
    }

    @Override
    public void getEmailId(Context context, String emailId) {
        // emailId must be non-null here; the activity passes a trimmed string, so input of only
        // spaces counts as empty.
        if (emailId.isEmpty()) {
            forgotPasswordView.onEmailIdEmpty();
        } else {
            final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            if (!emailPattern.matcher(emailId).matches()) {
                forgotPasswordView.onInvalidEmailId();
            } else {
                iForgotPasswordModel.getEmailId(context, emailId);
            }
        }
    }

    @Override
    public void onFailureResponse(String message) {
        forgotPasswordView.onFailure(message);
    }

    @Override
    public void onSuccessResponse(boolean isSuccess, Response<UserResponse> response) {
        forgotPasswordView.onSuccess(isSuccess, response);
    }
}
