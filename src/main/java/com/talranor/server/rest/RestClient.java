/*
 * Builds one Retrofit proxy for VplayServices on top of an OkHttp client that logs full request
 * and response bodies, caps connect and read time, and adds session headers through
 * SessionRequestInterceptor. The constructor configures the OkHttp builder and passes it to
 * getRetrofit, which builds the client and binds it to the base URL with Gson conversion; callers
 * then get the proxy from getVplayServices.
 */
package com.talranor.server.rest;

import com.talranor.server.VplayServices;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * Relative paths in VplayServices resolve against this base URL. It must end in "/" for
     * Retrofit to accept it. The system property "vod.server.url" points the app at another server.
     */
    private static final String BASE_URL = System.getProperty("vod.server.url", "https://api.vendor.example/api/v2/");
    private VplayServices vplayServices;

    public RestClient() {
        OkHttpClient.Builder httpClient;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);


        httpClient = new OkHttpClient.Builder();

        // These settings take effect because getRetrofit builds the client again from this same
        // builder; the client returned by build() here is not kept.
        httpClient.addInterceptor(logging)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new SessionRequestInterceptor())
                .build();
        Retrofit retrofit = getRetrofit(httpClient);
        vplayServices = retrofit.create(VplayServices.class);
    }

    /**
     * Each call builds a fresh OkHttpClient from the given builder, so only settings made before
     * the call reach that Retrofit instance.
     */
    public static Retrofit getRetrofit (OkHttpClient.Builder httpClient) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public VplayServices getVplayServices() {
        return vplayServices;
    }
}
