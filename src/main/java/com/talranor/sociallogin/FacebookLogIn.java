/*
 * Runs a Facebook login as a short-lived screen. On creation it logs a digest of each of the app's
 * signing signatures, clears any earlier Facebook session, asks for three read permissions and
 * registers a callback. The SDK sends its result back through onActivityResult to that callback.
 * On success, onSuccessCall builds a "me" graph request, graphCall attaches the requested fields,
 * and getProfileDetails parses the reply, saves the profile through AppController and finishes
 * with result 1. Cancel finishes without setting a result; login errors and parse failures finish
 * with -1.
 */
package com.talranor.sociallogin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Logger;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogIn extends AppCompatActivity {

    /**
     * Created in onCreate and shared with onActivityResult, which forwards every result to it.
     */
    private CallbackManager callbackManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding hands the login outcome to the Facebook SDK; without this call none of the
        // callbacks registered in onCreate would fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The SDK is initialized before any LoginManager call further down uses it.
            FacebookSdk.sdkInitialize(getApplicationContext());
            // log the key hashes of the app's signatures
            try {
            PackageInfo info;
            // Looks up the package named by a resource string and asks for its signatures, which
            // the loop below digests.
            info = getPackageManager().getPackageInfo(getResources().getString(R.string.package_name), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                // A fresh digest is made for each signature so that one signature's bytes never
                // mix into the next one's hash; the algorithm name comes from resources.
                md = MessageDigest.getInstance(getResources().getString(R.string.sha_key));
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, so the logged string ends with a line break.
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Logger.logInfo(keyHash);
            }
        } catch (Exception e) {
            // Any failure here, such as an unknown package or algorithm, is logged and shown to
            // the user, but the login below still runs.
            Logger.logError(e);
            Logger.showShortMessage(this, e.getMessage());
        }

        // log in with read permissions
        callbackManager = CallbackManager.Factory.create();
        List<String> permissionNeeds = Arrays.asList(getResources().getString(R.string.user_photos), getResources().getString(R.string.permission_email), getResources().getString(R.string.public_profile));
        // Logging out first makes every launch of this screen start a fresh login instead of
        // reusing a cached session.
        LoginManager.getInstance().logOut();
        // Opens the Facebook login UI; its outcome returns later through onActivityResult.
        if (savedInstanceState == null)
            LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);

        // Registering after the launch still works, because the result is only delivered once the
        // login UI returns to onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        onSuccessCall(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        // No result is set, so the caller receives the default RESULT_CANCELED
                        // (0).
                        finish();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // -1 separates an SDK error from success (1) and from cancel (0).
                        setResult(Constants.FACEBOOK_FAILURE_RESULT);
                        finish();
                    }
                });


    }

    /**
     * Success login with filled details
     *
     * @param loginResult success result passed from fb
     */
    private void onSuccessCall(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        getProfileDetails(object);
                    }
                });
        // The fields must be attached before executeAsync, or the request is sent without them.
        graphCall(request);
        request.executeAsync();
    }

    /**
     * Facebook graph call
     *
     * @param request pass request in the form of GraphRequest
     */
    private void graphCall(GraphRequest request) {
        Bundle parameters = new Bundle();
        // The "fields" value is the five resource strings joined with nothing added between them,
        // so any separators must be part of those strings.
        parameters.putString(getResources().getString(R.string.fields), getResources().getString(R.string.id) + getResources().getString(R.string.first_name) + getResources().getString(R.string.last_name) + getResources().getString(R.string.email) + getResources().getString(R.string.picture));
        request.setParameters(parameters);
    }

    /**
     * get name, email and profile picture by parsing JSON object
     *
     * @param object JSON object by passing
     */
    private void getProfileDetails(JSONObject object) {
        if (object == null) {
            LoginManager.getInstance().logOut();
            setResult(Constants.FACEBOOK_FAILURE_RESULT);
            finish();
            return;
        }
        try {
            // getString throws JSONException when a key is missing or null, which sends control to
            // the catch block.
            String userId = object.getString(getResources().getString(R.string.json_object_id));
            // The picture URL is built from the user id rather than read from the response.
            String profilePicURL = "http://graph.facebook.com/" + userId + "/picture?type=large";

            String email = object.getString(getResources().getString(R.string.json_object_email));
            String firstName = object.getString(getResources().getString(R.string.json_object_first_name));
            String lastName = object.getString(getResources().getString(R.string.json_object_last_name));

            // Reads the token that the completed login stored as the current access token.
            String token = AccessToken.getCurrentAccessToken().getToken();

            AppController.storeStringPreferences("name", firstName + " " + lastName);
            AppController.storeStringPreferences("email", email);
            // Phone and password are stored empty because a Facebook login supplies neither.
            AppController.storeStringPreferences("phone", "");
            AppController.storeStringPreferences("password", "");
            AppController.storeStringPreferences("login_type", "fb");
            AppController.storeStringPreferences("social_user_id", userId);
            AppController.storeStringPreferences("token", token);
            AppController.storeStringPreferences("profile_picture", profilePicURL);
            AppController.storeBooleanPreferences("social_login", true);
            // 1 tells the calling screen that profile data is now in preferences.
            setResult(Constants.FACEBOOK_SET_RESULT);

            finish();
            // The Facebook session is dropped once the data is saved; the stored preferences stay.
            LoginManager.getInstance().logOut();
        } catch (JSONException e) {
            // Only a missing email gets a specific message to the user; other missing fields are
            // just logged.
            if(object.isNull(getResources().getString(R.string.json_object_email))){
                Logger.showShortMessage(FacebookLogIn.this,getString(R.string.facebook_emailid_message));
            }
            Logger.logErrorThrowable(getResources().getString(R.string.error_passing_data), e);
            LoginManager.getInstance().logOut();
            // The same -1 that a login error returns, so the caller cannot tell a parse failure
            // from an SDK error.
            setResult(Constants.FACEBOOK_FAILURE_RESULT);
            finish();
        }

    }
}
