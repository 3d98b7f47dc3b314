/*
 * Holds a genre's name, slug and group image as read by Gson from JSON; the setters let code build
 * or alter an entry directly, and each field stays null when its key is absent.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenreData {
    @SerializedName("group_image")
    @Expose
    private String groupImage;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("name")
    @Expose
    private String name;

    public String getGroupImage() {
        return groupImage;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
