/*
 * Holds one time value with its label, parsed by Gson.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Time stamp data class
 * */
public class TimeStamp {

    @SerializedName("time")
    @Expose
    private Long time;

    /**
     * Read from the JSON "title" key but returned by getTimeStamp, not by a title getter.
     */
    @SerializedName("title")
    @Expose
    private String timeStampValue;

    /**
     * @return time
     * */
    public Long getTime() {
        return time;
    }

    /**
     * @return timestamp value
     * */
    public String getTimeStamp() {
        return timeStampValue;
    }
}
