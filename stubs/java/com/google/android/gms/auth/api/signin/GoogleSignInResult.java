/*
 * Stand-in for Google sign-in's GoogleSignInResult: succeeds when the sign-in screen's answer
 * carried an account (see GoogleSignInApi).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
