/*
 * Stand-in for the Facebook SDK's AccessToken: the token of the account signed in by the stand-in
 * LoginManager, with that user's graph fields, which GraphRequest answers "me" with (stand-in
 * only). The current token lasts until LoginManager.logOut().
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    final JSONObject user;

    public AccessToken(String token, String userId, JSONObject user) {
        this.token = token;
        this.userId = userId;
        this.user = user;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
