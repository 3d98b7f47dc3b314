/*
 * Holds a category decoded by Gson. It can nest its own parent as another ParentCategory under
 * parent_category, forming a chain that ends where that key is absent or null.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentCategory {
    @Expose
    @SerializedName("id")
    private Integer videoId;

    @Expose
    @SerializedName("image_url")
    private String videoImageUrl;

    @Expose
    @SerializedName("slug")
    private String videoSlug;

    @Expose
    @SerializedName("title")
    private String videoTitle;

    /**
     * Walking up through getParentCategorySub stops at null, and the depth of the chain is however
     * deep the JSON nests it.
     */
    @Expose
    @SerializedName("parent_category")
    private ParentCategory parentCategorySub;

    /**
     * videos_count decodes as a list of TotalVideosCount objects, not as a number, and it is null
     * if the key is missing.
     */
    @Expose
    @SerializedName("videos_count")
    private List<TotalVideosCount> videosCounts;

    public Integer getId() {
        return videoId;
    }

    public String getImageUrl() {
        return videoImageUrl;
    }

    public ParentCategory getParentCategorySub() {
        return parentCategorySub;
    }

    public String getSlug() {
        return videoSlug;
    }

    public String getTitle() {
        return videoTitle;
    }

    public List<TotalVideosCount> getVideosCounts() {
        return videosCounts;
    }
}
