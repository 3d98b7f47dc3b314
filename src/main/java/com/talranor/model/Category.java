/*
 * Maps one category entry from JSON and links it upward to a parent and downward to children, both
 * typed as ParentCategory, along with a pivot object; Gson fills every field and the class offers
 * read-only getters.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * Stays null when the key is missing, so callers must check it before iterating instead of
     * expecting an empty list.
     */
    @SerializedName("child_category")
    @Expose
    private List<ParentCategory> childCategory = null;
    @SerializedName("pivot")
    @Expose
    private Pivot pivot;
    @SerializedName("parent_category")
    @Expose
    private ParentCategory parentCategory;

    public List<ParentCategory> getChildCategory() {
        return childCategory;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ParentCategory getParentCategory() {
        return parentCategory;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }
}
