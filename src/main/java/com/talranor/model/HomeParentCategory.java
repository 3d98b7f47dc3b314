/*
 * Holds one parent category decoded by Gson, mapping its JSON keys through @SerializedName onto
 * private fields with plain getters and setters.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

public class HomeParentCategory {

    @SerializedName("category_order")
    private int categoryOrderParent;

    @SerializedName("id")
    private int idParent;

    @SerializedName("image_url")
    private String imageUrlParent;

    /**
     * preference_order is kept as a String while category_order is an int, so ordering by both
     * needs a conversion of one of them first.
     */
    @SerializedName("preference_order")
    private String preferenceOrderParent;

    @SerializedName("slug")
    private String slugParent;

    @SerializedName("title")
    private String titleParent;

    public int getCategoryOrder() {
        return categoryOrderParent;
    }

    /**
     * Returns the int field boxed as an Integer, so the result is never null; a missing id reads
     * as 0.
     */
    public Integer getId() {
        return idParent;
    }

    public String getImageUrl() {
        return imageUrlParent;
    }

    public String getPreferenceOrder() {
        return preferenceOrderParent;
    }

    public String getSlug() {
        return slugParent;
    }

    public String getTitle() {
        return titleParent;
    }

    public void setCategoryOrder(int categoryOrderParent) {
        this.categoryOrderParent = categoryOrderParent;
    }

    public void setId(int idParent) {
        this.idParent = idParent;
    }

    public void setImageUrl(String imageUrlParent) {
        this.imageUrlParent = imageUrlParent;
    }

    public void setPreferenceOrder(String preferenceOrderParent) {
        this.preferenceOrderParent = preferenceOrderParent;
    }

    public void setSlug(String slugParent) {
        this.slugParent = slugParent;
    }

    public void setTitle(String titleParent) {
        this.titleParent = titleParent;
    }
}
