/*
 * Stand-in for the Facebook SDK's GraphRequest: answers the "me" request on this device from the
 * signed-in user's fields kept with the AccessToken, giving only the fields named in the "fields"
 * parameter (comma-separated; "id" always). The answer comes later on the main thread, as an
 * asynchronous request's does. No network.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                String fields = "id," + parameters.getString("fields", "name");
                try {
                    for (String field : fields.split(",")) {
                        String name = field.trim();
                        if (accessToken.user.has(name)) {
                            me.put(name, accessToken.user.get(name));
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
