/*
 * Holds a video's purchase state as Gson reads it from "payment_info": a transaction id, global
 * and per-user view counts, and a bought flag. The view counts are boxed and null when absent.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoPaymentInfo {

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("global_view_count")
    @Expose
    private Integer globalViewCount;

    public Integer getGlobalViewCount() {
        return globalViewCount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Integer getUserViewCount() {
        return userViewCount;
    }

    @SerializedName("user_view_count")
    @Expose
    private Integer userViewCount;

    @SerializedName("is_bought")
    @Expose
    private int isVideoBought;

    /**
     * Returns the raw int rather than a boolean; an absent "is_bought" reads as 0.
     */
    public int isVideoBought() {
        return isVideoBought;
    }

}
