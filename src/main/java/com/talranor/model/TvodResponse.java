package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the Tvod status
 * */
public class TvodResponse extends ResponseStatus {

    /**
     * Read from "response", not "data"; null if absent.
     */
    @SerializedName("response")
    @Expose
    private TvodData tvodData;

    /**
     * @return Tvod data
     * */
    public TvodData getTvodData() {
        return tvodData;
    }
}
