package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the Tvod status
 * */
public class TvodData {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("video_id")
    @Expose
    private String videoId;
    /**
     * View counts default to 0 when the keys are missing.
     */
    @SerializedName("view_count")
    @Expose
    private int viewCount;
    @SerializedName("global_view_count")
    @Expose
    private int globalViewCount;


    /**
     * @return global view count
     * */
    public int getGlobalViewCount() {
        return globalViewCount;
    }

    /**
     * @return status
     * */
    public String getStatus() {
        return status;
    }

    /**
     * @return video id
     * */
    public String getVideoId() {
        return videoId;
    }

    /**
     * @return view count
     * */
    public int getViewCount() {
        return viewCount;
    }

}
