/*
 * Holds a video id and category id pair decoded by Gson. Both are Integers, so either one reads
 * null when its key is absent.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot {
    @Expose
    @SerializedName("video_id")
    private Integer videoId;

    @Expose
    @SerializedName("category_id")
    private Integer categoryId;

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getVideoId() {
        return videoId;
    }
}
