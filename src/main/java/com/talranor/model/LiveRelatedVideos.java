/*
 * Holds one related video decoded by Gson. Every field carries @Expose and @SerializedName, and
 * the class has getters only, so its values come solely from deserialization.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveRelatedVideos {

    /**
     * The creation time, duration and scheduled start are kept as raw strings with no parsing, so
     * whatever format the JSON uses is passed through unchanged.
     */
    @Expose
    @SerializedName("created_at")
    private String relatedVideoCreatedAt;

    @Expose
    @SerializedName("description")
    private String relatedVideoDescription;

    @Expose
    @SerializedName("video_duration")
    private String relatedVideoDuration;

    /**
     * The id is an Integer, so a missing or null id reads as null rather than 0, and callers that
     * unbox it must check for null first.
     */
    @Expose
    @SerializedName("id")
    private Integer relatedVideoId;

    @Expose
    @SerializedName("scheduledStartTime")
    private String relatedVideoScheduledStartTime;

    @Expose
    @SerializedName("selected_thumb")
    private String relatedVideoSelectedThumb;

    @Expose
    @SerializedName("short_description")
    private String relatedVideoShortDescription;

    @Expose
    @SerializedName("slug")
    private String relatedVideoSlug;

    @Expose
    @SerializedName("title")
    private String relatedVideoTitle;

    public String getCreatedAt() {
        return relatedVideoCreatedAt;
    }

    public String getDescription() {
        return relatedVideoDescription;
    }

    public Integer getId() {
        return relatedVideoId;
    }

    public String getScheduledStartTime() {
        return relatedVideoScheduledStartTime;
    }

    public String getSelectedThumb() {
        return relatedVideoSelectedThumb;
    }

    public String getShortDescription() {
        return relatedVideoShortDescription;
    }

    public String getSlug() {
        return relatedVideoSlug;
    }

    public String getTitle() {
        return relatedVideoTitle;
    }

    public String getVideoDuration() {
        return relatedVideoDuration;
    }
}
