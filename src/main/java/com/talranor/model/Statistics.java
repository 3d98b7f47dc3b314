package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the response of the statistics api.
 * */
public class Statistics {

    /**
     * Counts are primitive ints, so a missing key reads as 0.
     */
    @SerializedName("notification_count")
    @Expose
    private int notificationCount;
    @SerializedName("favourites_count")
    @Expose
    private int favouriteCount;
    /**
     * Null when the user has no "subscribed_plan" object in the response.
     */
    @SerializedName("subscribed_plan")
    @Expose
    private SubscribedPlan subscribedPlan;
    /**
     * Kept as the raw server string; no parsing is done here.
     */
    @SerializedName("plan_duration_left")
    @Expose
    private String planDurationLeft;

    /**
     * @return notification count
     * */
    public int getNotificationCount() {
        return notificationCount;
    }

    /**
     * @return favourite count
     * */
    public int getFavouriteCount() {
        return favouriteCount;
    }

    /**
     * @return subscribed plan details
     * */
    public SubscribedPlan getSubscribedPlan() {
        return subscribedPlan;
    }

    /**
     * @return plan duration left
     * */
    public String getPlanDurationLeft() {
        return planDurationLeft;
    }

}
