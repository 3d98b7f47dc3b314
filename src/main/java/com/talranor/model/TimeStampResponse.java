/*
 * Holds a status code and a numeric value that Gson reads from the "title" key.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Time stamp response class
 * */
public class TimeStampResponse {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    /**
     * Parsed as Long, so a "title" that is not a number fails the whole parse with a Gson
     * exception.
     */
    @SerializedName("title")
    @Expose
    private Long timeStamp;

    /**
     * @return status code
     * */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * @return time stamp
     * */
    public Long getTimeStamp() {
        return timeStamp;
    }
}
