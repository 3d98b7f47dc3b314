/*
 * Settings operations behind the presenter: cancel a subscription, check and send a password
 * change whose EditTexts receive validation errors, and read or update notification flags.
 */
package com.talranor.settings.model;

import android.content.Context;
import android.widget.EditText;

public interface ISettingsModel {
    void cancelSubscription(Context context);
    void getChangePasswordValue(Context context,String currentPassword,String newPassword, String
            confirmPassword,EditText currentPasswordEditText,EditText newPasswordEditText,EditText conformPasswordEditText);
    void notificationStatus(Context context,String newVideosFlag,String replyCommentFlag,String
            autoPlay);

}
