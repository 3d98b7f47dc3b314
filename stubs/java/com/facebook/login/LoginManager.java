/*
 * Stand-in for the Facebook SDK's LoginManager: signs in this device's one Facebook account, set
 * for the run by the System properties "signin.id", "signin.name" (first and last name),
 * "signin.email" (defaults 1000001, "Sam Rivers", sam.rivers@example.com); "signin.cancel" = true
 * makes the user cancel. The login screen answers at once: the intent started for a result holds
 * its answer (the user, with the email only when that permission was asked), and no activity takes
 * it here, so a run or test hands that intent back as the result data (Robolectric:
 * shadowOf(activity).receiveResult(intent, RESULT_OK, intent)). The app forwards the result to its
 * CallbackManager, which gives the registered callback onSuccess, or onCancel when the answer
 * holds no user or the result is not RESULT_OK. No network.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_USER = "facebook_user";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The Facebook SDK has not been initialized");
        }
        Intent intent = new Intent("com.facebook.LOGIN");
        if (!Boolean.getBoolean("signin.cancel")) {
            String name = System.getProperty("signin.name", "Sam Rivers");
            int space = name.indexOf(' ');
            try {
                JSONObject user = new JSONObject()
                        .put("id", System.getProperty("signin.id", "1000001"))
                        .put("name", name)
                        .put("first_name", space > 0 ? name.substring(0, space) : name)
                        .put("last_name", space > 0 ? name.substring(space + 1) : "");
                if (permissions.contains("email")) {
                    user.put("email", System.getProperty("signin.email", "sam.rivers@example.com"));
                }
                intent.putExtra(EXTRA_USER, user.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String user = data != null ? data.getStringExtra(EXTRA_USER) : null;
                if (resultCode != Activity.RESULT_OK || user == null) {
                    callback.onCancel();
                    return true;
                }
                try {
                    JSONObject me = new JSONObject(user);
                    AccessToken token = new AccessToken(UUID.randomUUID().toString(), me.getString("id"), me);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        });
    }
}
