package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the response of the sub category api.
 * */
public class SubCategoryData {

    /**
     * Field names differ from their keys ("name" to genreName), so search by key when changing the
     * JSON mapping.
     */
    @SerializedName("id")
    @Expose
    private int categoryId;
    @SerializedName("name")
    @Expose
    private String genreName;
    @SerializedName("type")
    @Expose
    private String categoryType;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The nested list reuses HomePageResponse parsing.
     */
    @SerializedName("video_list")
    @Expose
    private HomePageResponse videoList;

    /**
     * @return category id
     * */
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * @return genre name
     * */
    public String getGenreName() {
        return genreName;
    }

    /**
     * @return category type
     * */
    public String getCategoryType() {
        return categoryType;
    }

    /**
     * @return title
     * */
    public String getTitle() {
        return title;
    }

    /**
     * @param title title
     * */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return video list
     * */
    public HomePageResponse getVideoList() {
        return videoList;
    }

    /**
     * @param videoList video list
     * */
    public void setVideoList(HomePageResponse videoList) {
        this.videoList = videoList;
    }
}
