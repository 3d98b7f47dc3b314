/*
 * Adds session and device headers to each request the client sends. It reads the access token,
 * user id and language from app preferences on every call, so a new login or language choice shows
 * on the next request.
 */
package com.talranor.server.rest;

import com.talranor.app.AppController;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String accessToken = AppController.getStringPreference("login_user_access_token","");
        // An empty token stays empty, so the Authorization header is still sent, with no value; a
        // stored token "abc" becomes "Bearer abc".
        accessToken = (accessToken.isEmpty())? accessToken :"Bearer "+accessToken;
        // With no stored id the header carries "0".
        String userId =String.valueOf(AppController.getIntegerPreferences("user_id",0));
        String languageCode = AppController.getStringPreference("language","en");
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("X-REQUEST-TYPE", "mobile");
        builder.addHeader("X-USER-ID", userId);
        builder.addHeader("Authorization", accessToken);
        builder.addHeader("X-DEVICE-TYPE", "Android");
        builder.addHeader("X-LANGUAGE-CODE", languageCode);
        builder.addHeader("Accept","application/json");
        builder.addHeader("Referer","https://www.vendor.example");
        return chain.proceed(builder.build());
    }
}
