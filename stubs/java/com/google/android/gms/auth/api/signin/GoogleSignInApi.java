/*
 * Stand-in for Google sign-in's GoogleSignInApi: signs in this device's one Google account, set
 * for the run by the System properties "signin.id", "signin.name", "signin.email" (defaults
 * 1000001, "Sam Rivers", sam.rivers@example.com); "signin.cancel" = true makes the user cancel.
 * The sign-in screen answers at once: the intent from getSignInIntent already holds its answer
 * (the account, with an ID token only when the options asked for one and the email only when
 * asked), and no activity takes it here, so a run or test hands that intent back as the result
 * data (Robolectric: shadowOf(activity).receiveResult(intent, RESULT_OK, intent)). A result with
 * no account (cancelled, or no data) is no sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class GoogleSignInApi {

    private static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getClient(SignInClient.KEY).options;
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        if (Boolean.getBoolean("signin.cancel")) {
            return intent;
        }
        String id = System.getProperty("signin.id", "1000001");
        String name = System.getProperty("signin.name", "Sam Rivers");
        String email = options.getScopes().contains(new Scope("email")) ? System.getProperty("signin.email", "sam.rivers@example.com") : null;
        String idToken = options.isIdTokenRequested() ? idToken(options.getServerClientId(), id, email) : null;
        int space = name.indexOf(' ');
        long expires = System.currentTimeMillis() / 1000 + 3600;
        intent.putExtra(EXTRA_ACCOUNT, new GoogleSignInAccount(3, id, idToken, email, name, null, null, expires, id,
                new ArrayList<>(options.getScopes()), space > 0 ? name.substring(0, space) : name, space > 0 ? name.substring(space + 1) : null));
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data != null ? (GoogleSignInAccount) data.getParcelableExtra(EXTRA_ACCOUNT) : null);
    }

    /**
     * Nothing stays signed in on the stand-in device after a sign-in has been answered.
     */
    public void signOut(GoogleApiClient client) {
    }

    /**
     * An unsigned token (JWT form) naming the app's server client id and the account.
     */
    private static String idToken(String audience, String id, String email) {
        try {
            JSONObject claims = new JSONObject().put("aud", audience).put("sub", id).put("email", email);
            return encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
