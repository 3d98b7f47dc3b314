/*
 * Pairs a list of subtitle entries with a base URL string, both parsed by Gson.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subtitles {

    @SerializedName("subtitle_list")
    private List<SubtitleList> subtitleList;


    @SerializedName("base_url")
    @Expose
    private String baseUrl;

    /**
     * @return The baseUrl
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public List<SubtitleList> getSubtitleList() {
        return subtitleList;
    }
}
