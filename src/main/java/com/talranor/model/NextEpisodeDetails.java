/*
 * Holds a next-episode id decoded by Gson. The getter boxes the int, so an absent id yields 0 and
 * never null.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextEpisodeDetails {

    @Expose
    @SerializedName("id")
    private int nextEpisodeId;

    public Integer getNextEpisodeId() {
        return nextEpisodeId;
    }
}
