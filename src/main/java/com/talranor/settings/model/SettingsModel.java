/*
 * Handles the settings screen's network work: it cancels a subscription, validates and submits a
 * password change, and reads or updates notification flags through the REST client from
 * AppController. Each request shows a LoadingProgressDialog before enqueueing and closes it in
 * both the response and failure callbacks. Results go back only through the
 * ISettingsResponsePresenter passed to the constructor. Failed validation never reaches the
 * presenter and is shown as an error on the matching EditText instead. The password checks form
 * one short-circuit chain, so at most one field is flagged per attempt.
 */
package com.talranor.settings.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.settings.presenter.ISettingsResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsModel implements ISettingsModel {

    /**
     * Receives every result of this model; it is set once in the constructor and read from the
     * Retrofit callbacks.
     */
    private ISettingsResponsePresenter settingsResponsePresenter;

    public SettingsModel(ISettingsResponsePresenter loginPresenter) {
        this.settingsResponsePresenter = loginPresenter;
    }
    /**
     * Sends the cancel request with no parameters. The presenter is called only when a response
     * carries a body, and always with true. A response without a body, or a network failure, just
     * closes the dialog, so the caller gets no callback in those cases.
     */
    @Override
    public void cancelSubscription(final Context context) {
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress,true);

        loadingProgressDialog.showProgress();

        Call<UserResponse> registerCall = AppController.getRestClient().getVplayServices()
                .cancelSubscription();

        registerCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                loadingProgressDialog.cancel();

                if (response.body() != null) {
                    settingsResponsePresenter.cancelSubscribeResponse(true,response);
                }

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                loadingProgressDialog.cancel();
            }
        });

    }


    /**
     * Runs the presence and match checks in this order: current filled, new filled, confirm
     * filled, then new equals confirm. The && stops at the first failure, so only that field gets
     * focus and an error. Because the empty checks pass first, the strings later given to length()
     * and equals() are non-empty and so non-null. Example: current "abc" with new and confirm
     * "abcdef" passes here, then fails the current-length check inside isValid.
     */
    @Override
    public void getChangePasswordValue(Context context, String currentPassword, String newPassword,
            String confirmPassword,EditText currentPasswordEditText,EditText newPasswordEditText,EditText conformPasswordEditText) {

        if(checkCurrentPassword(currentPassword,context,currentPasswordEditText) && checkNewPassword
                (newPassword,context,newPasswordEditText) && checkConformPassword
                (confirmPassword,context,conformPasswordEditText) && checkMatchPassword
                (newPassword,confirmPassword,context,conformPasswordEditText))
        {
             isValid(currentPassword, newPassword, confirmPassword, context, currentPasswordEditText,
                     newPasswordEditText,conformPasswordEditText);
        }

    }

    /**
     * Returns nothing despite its name: it runs the length and difference checks and sends the
     * request only if all of them pass.
     */
    private void isValid(String currentPassword, String newPassword, String confirmPassword,
            Context context,EditText currentPasswordEditText,EditText newPasswordEditText,EditText conformPasswordEditText)
    {
        if(checkMinLengthPassword(currentPassword,newPassword,confirmPassword,context,currentPasswordEditText
                ,newPasswordEditText,conformPasswordEditText)) {
            changePassword(context, currentPassword, newPassword, confirmPassword);
        }
    }

    /**
     * True only when each of the three passwords has at least 6 characters and the new one differs
     * from the current one. A length of exactly 6 passes, since only lengths below 6 fail. The
     * last step, passwordMatch, returns false when the two are equal.
     */
    private boolean checkMinLengthPassword(String currentPassword,String newPassword,
            String confirmPassword,Context context,EditText currentPasswordEditText,EditText newPasswordEditText,EditText conformPasswordEditText)
    {
        return currentPasswordMinLength(currentPassword, context, currentPasswordEditText) &&
                newPasswordMinLength(newPassword, context, newPasswordEditText) &&
                conformPasswordMinLength(confirmPassword, context, conformPasswordEditText) &&
                passwordMatch(currentPassword,newPassword,newPasswordEditText,context);
    }
    /**
     * Posts the three values as a map under the keys old_password, password and
     * password_confirmation. By this point password_confirmation already equals password.
     */
    private void changePassword(final Context context, String oldPassword, String password,
            String passwordConfirmation) {

        Map<String, String> params = new HashMap<>();

        params.put("old_password", oldPassword);
        params.put("password", password);
        params.put("password_confirmation", passwordConfirmation);

        final Call<UserResponse> registerCall = AppController.getRestClient().getVplayServices()
                .changePassword(params);

       final LoadingProgressDialog loadingProgressDialog =
                new LoadingProgressDialog(context, R.style.DialogThemeProgress,true);
        loadingProgressDialog.showProgress();
        registerCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // With a body, only its message text is forwarded to the presenter; without one,
                // Utils.onSuccessError gets the context and the response. The dialog is cancelled
                // after either branch.
                if (response.body() != null) {

                    settingsResponsePresenter.apiResponseMessage(response.body().getMessage());
                }else {
                    Utils.onSuccessError(context,response);
                }
                loadingProgressDialog.cancel();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                loadingProgressDialog.cancel();
            }
        });
    }

    /**
     * Fails below 6 characters, focusing the current-password field and setting its error from a
     * string resource; a 6-character value passes.
     */
    private boolean currentPasswordMinLength(String currentPassword, Context context,EditText currentPasswordEditText)
    {
        if (currentPassword.length() < 6) {
            currentPasswordEditText.requestFocus();
            currentPasswordEditText.setError(context.getString(R.string.current_password_min_length));
            return false;
        }
        return true;

    }
    /**
     * TextUtils.isEmpty treats null as empty too, so a null value is flagged here and never
     * reaches the length checks.
     */
    private boolean checkCurrentPassword(String currentPassword,Context context,
            EditText currentPasswordEditText) {
        if (TextUtils.isEmpty(currentPassword)) {
            currentPasswordEditText.requestFocus();
            currentPasswordEditText.setError(context.getString(R.string.current_password));

            return false;
        }
        return true;
    }

    /**
     * Uses a case-sensitive comparison. On a mismatch the error goes on the confirm field, not on
     * the new-password field.
     */
    private boolean checkMatchPassword(String newPassword,String confirmPassword,Context context,
            EditText conformPasswordEditText){
        if(newPassword.equals(confirmPassword))
        {
            return true;
        }
        conformPasswordEditText.requestFocus();
        conformPasswordEditText.setError(context.getString(R.string.match_password));
        return false;


    }

    /**
     * Same 6-character minimum as the current password, reported on the new-password field.
     */
    private boolean newPasswordMinLength(String newPassword , Context context, EditText newPasswordEditText)
    {
        if (newPassword.length() < 6) {
            newPasswordEditText.requestFocus();
            newPasswordEditText.setError(context.getString(R.string.new_password_min_length));
            return false;
        }
        return true;

    }

    /**
     * Returns false when the new password equals the current one, so reusing the old password is
     * rejected with the error on the new-password field. It returns true when they differ.
     */
    private boolean passwordMatch(String currentPassword,String newPassword,EditText
            newPasswordEditText ,Context context)
    {
        if (currentPassword.equals(newPassword)) {
            newPasswordEditText.requestFocus();
            newPasswordEditText.
                    setError(context.getString(R.string.current_newpassword_match));
            return false;
        }
        return true;

    }

    /**
     * Same 6-character minimum, reported on the confirm field.
     */
    private boolean conformPasswordMinLength(String conformPassword, Context context,EditText
            confirmPasswordTextEditText)
    {
        if (conformPassword.length() < 6) {
            confirmPasswordTextEditText.requestFocus();
            confirmPasswordTextEditText.setError(context.getString(R.string.conform_password_min_length));
            return false;
        }
        return true;

    }


    /**
     * Flags an empty or null new password on its own field.
     */
    private boolean checkNewPassword( String newPassword,Context context,EditText newPasswordEditText) {
        if (TextUtils.isEmpty(newPassword)) {
            newPasswordEditText.requestFocus();
            newPasswordEditText.setError(context.getString(R.string.new_password));

            return false;
        }
        return true;
    }

    /**
     * Flags an empty or null confirm password on its own field.
     */
    private boolean checkConformPassword( String confirmPassword,Context context,EditText confirmPasswordEditText) {
        if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordEditText.requestFocus();
            confirmPasswordEditText.setError(context.getString(R.string.confirm_password));

            return false;
        }
        return true;
    }

    /**
     * The flags are passed through as strings and none is checked against allowed values.
     * newVideosFlag and replyCommentFlag must be non-null, because isEmpty is called on them. The
     * map is filled every time but is sent only on the update call. Example: ("", "", "1") takes
     * the fetch path and auto_play is not sent, while ("1", "", "0") sends all three keys.
     */
    @Override
    public void notificationStatus(final Context context,final String newVideosFlag, final String replyCommentFlag
            , String autoPlayFlag) {
        Map<String,String> params = new HashMap<>();
        params.put("new_video",newVideosFlag);
        params.put("reply_comment",replyCommentFlag);
        params.put("auto_play",autoPlayFlag);

        final  LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context
                , R.style.DialogThemeProgress,true);
        loadingProgressDialog.showProgress();

        Call<UserResponse> userResponseCall;
        // Without both flags the current settings are fetched instead of updated
        if(newVideosFlag.isEmpty() && replyCommentFlag.isEmpty()) {
           userResponseCall = AppController.getRestClient().getVplayServices()
                    .notifySettings();
        }else {
            userResponseCall = AppController.getRestClient().getVplayServices()
                    .notifySettings(params);
        }

               userResponseCall.enqueue(new Callback<UserResponse>() {
                   @Override
                   public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                       if (response.body() != null) {

                           // Repeats the request-choice test on the same final captured flags, so
                           // false reports a fetched state and true an applied update.
                           if(newVideosFlag.isEmpty() && replyCommentFlag.isEmpty()) {

                               settingsResponsePresenter.notificationFlagResponse(false,response);
                           }else {
                               settingsResponsePresenter.notificationFlagResponse(true,response);
                           }
                       }
                       else{
                           Utils.onSuccessError(context,response);
                       }
                       loadingProgressDialog.dismiss();
                   }

                   @Override
                   public void onFailure(Call<UserResponse> call, Throwable t) {
                       loadingProgressDialog.dismiss();
                   }
               });

    }

}
