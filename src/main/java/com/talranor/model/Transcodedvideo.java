/*
 * Holds one transcoded rendition of a video: a nullable id, the video URL and a thumbnail URL, as
 * Gson parses them; Relevant keeps a list of these.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transcodedvideo {

    /**
     * Boxed, so a missing id stays null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The videoUrl
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * @return The thumbUrl
     */
    public String getThumbUrl() {
        return thumbUrl;
    }

}
