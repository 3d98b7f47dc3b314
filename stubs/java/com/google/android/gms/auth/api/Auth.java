/*
 * Stand-in for Google sign-in's Auth entry points: GOOGLE_SIGN_IN_API is a real Api for the served
 * GoogleApiClient.Builder (its client needs no Play services), and GoogleSignInApi signs in this
 * device's one configured account (see GoogleSignInApi).
 */
package com.google.android.gms.auth.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API",
            new Api.AbstractClientBuilder<SignInClient, GoogleSignInOptions>() {
                @Override
                public SignInClient buildClient(Context context, Looper looper, ClientSettings settings, GoogleSignInOptions options,
                                                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    return new SignInClient(options, looper, callbacks);
                }
            }, SignInClient.KEY);

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
