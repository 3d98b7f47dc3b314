/*
 * Describes the plan a user is subscribed to, parsed by Gson from JSON keys bound through
 * @SerializedName, with a nested Pivot object. Fields are read-only once parsed, since only
 * getters exist.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the plan details
 * */
public class SubscribedPlan {

    @SerializedName("pivot")
    @Expose
    private Pivot pivot;
    /**
     * Boxed Integer, so a missing "id" stays null instead of reading as 0.
     */
    @SerializedName("id")
    @Expose
    private Integer idData;
    @SerializedName("name")
    @Expose
    private String nameData;
    @SerializedName("slug")
    @Expose
    private String slugData;
    @SerializedName("description")
    @Expose
    private String descriptionData;
    @SerializedName("duration")
    @Expose
    private String durationData;
    /**
     * Amount and duration are held as the raw strings from the response; any numeric use needs
     * parsing by the caller, which can throw NumberFormatException on non-numeric text.
     */
    @SerializedName("amount")
    @Expose
    private String amountData;
    @SerializedName("type")
    @Expose
    private String typeData;

    /**
     * @return pivot
     * */
    public Pivot getPivot() {
        return pivot;
    }

    /**
     * @return plan id
     * */
    public Integer getId() {
        return idData;
    }

    /**
     * @return plan name
     * */
    public String getName() {
        return nameData;
    }

    /**
     * @return plan slug
     * */
    public String getSlug() {
        return slugData;
    }

    /**
     * @return plan description
     * */
    public String getDescription() {
        return descriptionData;
    }

    /**
     * @return plan duration
     * */
    public String getDuration() {
        return durationData;
    }

    /**
     * @return plan amount
     * */
    public String getAmount() {
        return amountData;
    }

    /**
     * @return plan type
     * */
    public String getType() {
        return typeData;
    }
}
