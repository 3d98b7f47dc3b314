/*
 * Holds one payment or subscription plan decoded by Gson. amount and duration are kept as raw
 * Strings, so any arithmetic on them needs parsing first.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentData {

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * isSubscribe is an Integer, so it reads null when the key is absent. setIsSubscribe is the
     * only setter, which makes this the one value that can change after decoding.
     */
    @Expose
    @SerializedName("is_subscribe")
    private Integer isSubscribe;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("slug")
    private String slug;

    /**
     * subscription_code, slug and type are kept as opaque text; nothing here checks or restricts
     * their values.
     */
    @Expose
    @SerializedName("subscription_code")
    private String subscriptionCode;

    @Expose
    @SerializedName("type")
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getSubscriptionCode() {
        return subscriptionCode;
    }

    public String getType() {
        return type;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
