/*
 * Contract for validating an email address and sending the forgot-password request.
 */
package com.talranor.forgotpassword.model;

import android.content.Context;

public interface IForgotPasswordModel {

    void getEmailId(Context context, String emailId);
}
