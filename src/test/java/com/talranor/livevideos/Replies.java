/*
 * Test helper that points AppController's static restClient at a Retrofit service built on an
 * OkHttp client with one interceptor. A request whose encoded path ends with "/" plus the given
 * path gets a synthetic reply with the given status code and JSON body. Every other request goes
 * on to the test server's base URL. Each call replaces the client from the call before it, so only
 * the most recent path is faked.
 */
package com.talranor.livevideos;

import com.talranor.app.AppController;
import com.talranor.server.VplayServices;
import com.talranor.server.rest.RestClient;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vodserver.VodServer;

/** Test helper: the app's requests to one path get the given reply; all others reach the server. */
public final class Replies {
    private Replies() {
    }

    public static void answer(String path, int code, String body) {
        // The leading slash in the match keeps a path that merely ends with the same letters from
        // being faked. Any code other than 200 gets the message "Server Error", which the tests
        // then see in toasts.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.request().url().encodedPath().endsWith("/" + path)
                ? new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                        .message(code == 200 ? "OK" : "Server Error")
                        .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
                : chain.proceed(chain.request())).build();
        VplayServices services = new Retrofit.Builder().baseUrl(VodServer.shared().baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(VplayServices.class);
        // restClient is set by reflection, and getVplayServices is overridden so the app's code
        // reaches the faked services.
        ReflectionHelpers.setStaticField(AppController.class, "restClient", new RestClient() {
            @Override
            public VplayServices getVplayServices() {
                return services;
            }
        });
    }
}
