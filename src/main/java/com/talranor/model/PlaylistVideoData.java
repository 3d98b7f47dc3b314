/*
 * Holds one playlist entry as Gson parses it: the ids tying a video to a playlist, the entry's own
 * "_id", its creation time as raw text, an active flag and the nested video record. Fields map to
 * JSON keys by @SerializedName, and accessors pass values through unchanged.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

public class PlaylistVideoData{

    @SerializedName("playlist_id")
    private String playlistId;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Nested object parsed as HomePageData; null when the entry carries no "video" key.
     */
    @SerializedName("video")
    private HomePageData video;

    @SerializedName("_id")
    private String id;

    @SerializedName("video_id")
    private String videoId;

    /**
     * Plain int, so an absent key reads as 0.
     */
    @SerializedName("is_active")
    private int isActive;

    public String getCreatedAt(){
        return createdAt;
    }

    public String getId(){
        return id;
    }

    public int getIsActive(){
        return isActive;
    }

    public String getPlaylistId(){
        return playlistId;
    }

    public HomePageData getVideo(){
        return video;
    }

    public String getVideoId(){
        return videoId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setVideo(HomePageData video) {
        this.video = video;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
