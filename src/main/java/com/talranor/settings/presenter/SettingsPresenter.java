/*
 * Links the settings view and model in both directions. Calls from the view go to an
 * ISettingsModel, and the model's results come back through the ISettingsResponsePresenter
 * methods, which pass them to the ISettingsView unchanged. The class keeps no state besides the
 * two references, and no method adds logic of its own.
 */
package com.talranor.settings.presenter;

import android.content.Context;
import android.widget.EditText;

import com.talranor.model.UserResponse;
import com.talranor.settings.model.ISettingsModel;
import com.talranor.settings.model.SettingsModel;
import com.talranor.settings.view.ISettingsView;

import retrofit2.Response;

public class SettingsPresenter implements ISettingsPresenter,ISettingsResponsePresenter {
    private ISettingsView settingsView;
    private ISettingsModel settingsModel;

    /**
     * Creates its own SettingsModel with this as the response target, so every model callback
     * returns here and then goes on to the given view.
     */
    public SettingsPresenter(ISettingsView loginView) {
        this.settingsView = loginView;
        this.settingsModel = new SettingsModel(this);
    }

    @Override
    public void cancelSubscribeResponse(boolean isCancelSubscribe, Response<UserResponse> response) {
        settingsView.cancelSubscribeResponse(isCancelSubscribe,response);
    }

    @Override
    public void apiResponseMessage(String message) {
        // The view's method for a plain message is getResponseMessage, not a name matching this
        // one.
        settingsView.getResponseMessage(message);
    }


    @Override
    public void notificationFlagResponse(boolean isNotification, Response<UserResponse> response) {
        settingsView.notificationFlagResponse(isNotification,response);
    }

    @Override
    public void cancelSubscription(Context context) {
        settingsModel.cancelSubscription(context);
    }

    @Override
    public void changePasswordValues(Context context, String currentPassword, String newPassword,
            String confirmPassword,EditText currentPasswordEditText,EditText newPasswordEditText,EditText conformPasswordEditText) {
        settingsModel.getChangePasswordValue(context,currentPassword,newPassword
                ,confirmPassword,currentPasswordEditText,newPasswordEditText,conformPasswordEditText);
    }

    @Override
    public void notificationStatus(Context context, String newVideosFlag, String replyCommentFlag
            , String autoPlayFlag) {
        settingsModel.notificationStatus(context,newVideosFlag,replyCommentFlag,autoPlayFlag);
    }
}
