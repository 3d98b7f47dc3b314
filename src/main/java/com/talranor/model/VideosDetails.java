/*
 * Gson model for one video entry that also carries paging and search fields, so one type can be
 * filled from either a single video object or a paged list response. Each field binds to the JSON
 * key in its @SerializedName. Keys missing from the JSON leave Integer, String and List fields
 * null and int fields 0. Every field is read through a getter, and only favourites also has a
 * setter, so it is the one value a caller can change after parsing.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosDetails {

    /**
     * Boxed Integer, so it is null rather than 0 when the JSON has no id.
     */
    @Expose
    @SerializedName("id")
    private Integer videoId;

    @Expose
    @SerializedName("follow")
    private Integer follow;

    /**
     * The is_favourite value, replaceable through setFavourites after parsing.
     */
    @Expose
    @SerializedName("is_favourite")
    private Integer favourites;

    @Expose
    @SerializedName("is_live")
    private String videoYoutubeLive;

    @Expose
    @SerializedName("mp3")
    private String audio;

    /**
     * Kept as a String from the totalResults key, separate from the int total count below.
     */
    @Expose
    @SerializedName("totalResults")
    private String totalResults;

    @Expose
    @SerializedName("pdf")
    private String pdf;

    /**
     * Primitive paging fields such as this one, current_page and last_page read 0 when their key
     * is absent, so a 0 cannot tell a missing value from a real zero.
     */
    @Expose
    @SerializedName("total")
    private int totalItems;

    @Expose
    @SerializedName("comments_count")
    private int commentCount;

    @Expose
    @SerializedName("qa_count")
    private int questionCount;

    @Expose
    @SerializedName("slug")
    private String slug;

    /**
     * Filled from the is_subscribed key and returned unchanged by getDemoVideo; an absent key
     * gives 0.
     */
    @Expose
    @SerializedName("is_subscribed")
    private int demoVideo;

    /**
     * Stays null, not an empty list, when the JSON omits transcodedvideos; the same holds for
     * categories, so callers of both getters must handle null.
     */
    @Expose
    @SerializedName("transcodedvideos")
    private List<Transcodedvideo> transcodedvideoList = null;

    @Expose
    @SerializedName("categories")
    private List<Category> categories = null;

    @Expose
    @SerializedName("current_page")
    private int currentPage;

    @Expose
    @SerializedName("word")
    private String word;

    /**
     * Holds the "data" array.
     */
    @Expose
    @SerializedName("data")
    private List<Data> data;

    @Expose
    @SerializedName("title")
    private String videoTitle;

    /**
     * Token-style paging value held alongside the numeric page fields; either may be absent,
     * leaving null or 0.
     */
    @Expose
    @SerializedName("nextPageToken")
    private String nextPageToken;

    @Expose
    @SerializedName("video_duration")
    private String videoDuration;

    @Expose
    @SerializedName("thumbnail_image")
    private String videoThumbImage;

    @Expose
    @SerializedName("youtube_id")
    private String youtubeId;

    /**
     * Filled from selected_thumb, separate from thumbnail_image in videoThumbImage; getThumbImage
     * and getVideoThumbImage return the two independently.
     */
    @Expose
    @SerializedName("selected_thumb")
    private String thumbImage;


    @Expose
    @SerializedName("scheduledStartTime")
    private String videoScheduledStartTime;

    /**
     * Filled from hls_playlist_url and returned by getVideoUrl.
     */
    @Expose
    @SerializedName("hls_playlist_url")
    private String videoUrl;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("last_page")
    private int lastPage;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("short_description")
    private String shortDescription;

    public Integer getVideoId() {
        return videoId;
    }

    public List<Transcodedvideo> getTranscodedvideoList() {
        return transcodedvideoList;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getSlug() {
        return slug;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public int getDemoVideo() {
        return demoVideo;
    }

    public Integer getFollow() {
        return follow;
    }

    public Integer getFavourites() {
        return favourites;
    }

    public void setFavourites(Integer favourites) {
        this.favourites = favourites;
    }

    public String getWord() {
        return word;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getPdf() {
        return pdf;
    }

    public String getVideoThumbImage() {
        return videoThumbImage;
    }

    public int getTotalItems() {
        return totalItems;
    }


    public String getYoutubeId() {
        return youtubeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getVideoYoutubeLive() {
        return videoYoutubeLive;
    }

    public String getTotalResults() {
        return totalResults;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<Data> getData() {
        return data;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoScheduledStartTime() {
        return videoScheduledStartTime;
    }

    public String getAudio() {
        return audio;
    }
}
