/*
 * Minimal video record that Gson fills from "id", "title" and "global_video_view_count". All three
 * stay strings, so the id and the count must be parsed before any arithmetic.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

public class VideoData {
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }


    public String getVideoViewCount() {
        return videoViewCount;
    }

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("global_video_view_count")
    private String videoViewCount;
}
