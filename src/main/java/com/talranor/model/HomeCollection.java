/*
 * Holds one ordered collection entry as read by Gson from JSON, and because there are no setters
 * its values are fixed after parsing.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

public class HomeCollection {
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("id")
    private int id;

    @SerializedName("order")
    private int order;

    @SerializedName("slug")
    private String slug;

    /**
     * The JSON key is name but the field is title, so getTitle returns the name value.
     */
    @SerializedName("name")
    private String title;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }
}
