/*
 * Runs Google sign-in as a short-lived screen. onCreate asks for the user's email and an ID token,
 * builds a client tied to this activity and starts the sign-in intent with request code 2000.
 * onActivityResult checks for that code. On success, handleSignInResult saves the account details
 * to preferences, sets result 1, finishes and signs out; any other outcome finishes without
 * setting a result. mGoogleApiClient is shared by the launch and the sign-out.
 */
package com.talranor.sociallogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;

public class GooglePlusSignIn extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{

    /**
     * Built in onCreate; the same client is needed later by signOut.
     */
    private GoogleApiClient mGoogleApiClient;


    /**
     * to get the sign-in request code
     * result base on the data retrieved
     * @param requestCode get requestCode
     * @param resultCode get resultCode
     * @param data get data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the login is not successful, the activity is closed
        if (requestCode == 2000) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess())
                // If the login succeeded
                // Get user's information
                handleSignInResult(result);
            else{

                // A failed sign-in sets no result, so the caller receives RESULT_CANCELED.
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // request email and ID token, then start the sign-in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(getString(R.string.google_web_client_id))
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        if (savedInstanceState == null)
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), 2000);

    }

    /**
     * Connection failures are ignored
     * @param connectionResult handle the connection result
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Get User's Information
     * @param result result of the login in google+
     */
    private void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount acct = result.getSignInAccount();
        String name = acct.getDisplayName();
        String email = acct.getEmail();
        String id = acct.getId();
        String tokenId = acct.getIdToken();
        // The account may have no photo; an empty string is stored in that case.
        String profileImgUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";

        AppController.storeStringPreferences("name", name);
        AppController.storeStringPreferences("email", email);
        AppController.storeStringPreferences("phone", "");
        AppController.storeStringPreferences("password", "");
        AppController.storeStringPreferences("login_type", "google+");
        AppController.storeStringPreferences("social_user_id",id);
        AppController.storeStringPreferences("token",tokenId);
        AppController.storeStringPreferences("profile_picture",profileImgUrl);
        AppController.storeBooleanPreferences("social_login", true);
        setResult(Constants.FACEBOOK_SET_RESULT);
        finish();
        // Signing out after saving clears the Google session, while the saved preferences remain.
        signOut();
    }

    /**
     * Sign out
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
    }
}
