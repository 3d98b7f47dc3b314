/*
 * Requests the settings view can make: cancel a subscription, submit the three password strings
 * with their fields for error display, and send notification flags.
 */
package com.talranor.settings.presenter;

import android.content.Context;
import android.widget.EditText;

public interface ISettingsPresenter {
    void cancelSubscription(Context context);
    void changePasswordValues(Context context,String currentPassword,String newPassword, String confirmPassword,EditText currentPasswordEditText,EditText newPasswordEditText,EditText conformPasswordEditText);
    void notificationStatus(Context context,String newVideosFlag, String replyCommentFlag, String autoPlayFlag);

}
