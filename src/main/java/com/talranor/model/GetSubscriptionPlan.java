package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The subscription plan a transaction record belongs to.
 */
public class GetSubscriptionPlan {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
