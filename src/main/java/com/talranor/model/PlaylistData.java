/*
 * Holds one playlist entry decoded by Gson, with String ids and int flags read through getters
 * only.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

public class PlaylistData {

    /**
     * The id comes from the key _id, which has a leading underscore. It is a String, as is
     * user_id, so ids are compared as text, not as numbers.
     */
    @SerializedName("_id")
    private String playlistId;

    @SerializedName("name")
    private String playlistName;

    @SerializedName("slug")
    private String playlistSlug;

    @SerializedName("poster_image")
    private String playlistPosterImage;

    @SerializedName("video_count")
    private int playlistVideoCount;

    /**
     * is_active, is_admin and is_added are ints. A missing or JSON null value leaves 0, and any
     * nonzero value is passed through as it is.
     */
    @SerializedName("is_active")
    private int playlistIsActive;

    @SerializedName("is_admin")
    private int playlistIsAdmin;

    @SerializedName("is_added")
    private int playlistIsAdded;

    @SerializedName("user_id")
    private String playlistUserId;

    @SerializedName("created_at")
    private String playlistCreatedAt;

    public String getCreatedAt() {
        return playlistCreatedAt;
    }

    public String getId() {
        return playlistId;
    }

    public int getIsActive() {
        return playlistIsActive;
    }

    public int getIsAdded() {
        return playlistIsAdded;
    }

    public int getIsAdmin() {
        return playlistIsAdmin;
    }

    public String getName() {
        return playlistName;
    }

    public String getPosterImage() {
        return playlistPosterImage;
    }

    public String getSlug() {
        return playlistSlug;
    }

    public String getUserId() {
        return playlistUserId;
    }

    public int getVideoCount() {
        return playlistVideoCount;
    }
}
