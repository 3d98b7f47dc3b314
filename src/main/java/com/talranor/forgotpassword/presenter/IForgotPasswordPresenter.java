/*
 * Entry point the forgot-password screen calls with the entered email address.
 */
package com.talranor.forgotpassword.presenter;

import android.content.Context;

public interface IForgotPasswordPresenter {

    void getEmailId(Context context, String emailId);
}
