/*
 * Gson response type that adds the JSON "response" object, parsed as a HomePageResponse, to the
 * ResponseStatus fields.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoViewAllResponse extends ResponseStatus {

    @Expose
    @SerializedName("response")
    private HomePageResponse userDetails;

    public HomePageResponse getUserDetails() {
        return userDetails;
    }
}
