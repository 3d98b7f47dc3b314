/*
 * Wraps the reply's "response" object as a User, alongside whatever ResponseStatus itself parses.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends ResponseStatus {

    public User getUserDetails() {
        return userDetails;
    }

    @SerializedName("response")
    @Expose
    private User userDetails;
}
