/*
 * Holds one related-video record parsed by Gson: text fields, image and subtitle paths, trailer
 * data, the list of transcoded renditions, categories and a favourite flag. Several fields are
 * read through two getters with different names; for example getTitle and getRelevantVideoTitle
 * both return relevantVideoTitle, and the same holds for the id, slug and preview image pairs.
 * Apart from the favourite flag, values can only come from parsing, since no other setter exists.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Relevant {

    @SerializedName("description")
    @Expose
    private String relevantDescription;
    @SerializedName("age")
    @Expose
    private String relevantAge;
    @SerializedName("selected_thumb")
    @Expose
    private String relevantThumbnailImage;
    @SerializedName("thumbnail_path")
    @Expose
    private String relevantThumbnailPath;
    @SerializedName("subtitle_path")
    @Expose
    private String relevantSubtitlePath;
    @SerializedName("title")
    @Expose
    private String relevantVideoTitle;
    @SerializedName("created_at")
    @Expose
    private String relevantCreatedAt;
    @SerializedName("trailer")
    @Expose
    private String relevantTrailer;
    @SerializedName("disclaimer")
    @Expose
    private String disclaimer;
    /**
     * Boxed Integer, so a missing or null "id" stays null; unboxing it into an int would throw
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer relevantVideoId;
    /**
     * Primitive int, unlike the id, so an absent "trailer_status" reads as 0.
     */
    @SerializedName("trailer_status")
    @Expose
    private int relevantTrailerStatus;
    /**
     * The explicit null initialiser matches the default; Gson replaces it only when
     * "transcodedvideos" is present, so getRelevantTranscodedvideos can return null.
     */
    @SerializedName("transcodedvideos")
    @Expose
    private List<Transcodedvideo> relevantTranscodedvideos = null;
    @SerializedName("slug")
    @Expose
    private String relevantvideoSlug;
    @SerializedName("subscription")
    @Expose
    private String relevantSubscription;
    @SerializedName("categories")
    @Expose
    private List<Category> relevantCategories = null;
    @SerializedName("preview_image")
    @Expose
    private String relevantVideoPreviewImage;
    @SerializedName("video_duration")
    @Expose
    private String relevantVideoDuration;
    @SerializedName("short_description")
    @Expose
    private String relevantShortDescription;
    /**
     * Kept as an int flag from "is_favourite"; an absent key reads as 0.
     */
    @SerializedName("is_favourite")
    @Expose
    private int relevantFavouriteStatus;
    /**
     * Kept apart from relevantSubtitlePath: "subtitle" and "subtitle_path" are separate keys with
     * separate getters.
     */
    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    /**
     * The only setter in the class, so the favourite flag is the one value that can be changed in
     * place after parsing; getRelevantFavouriteStatus then returns the new value.
     */
    public void setRelevantFavouriteStatus(int relevantFavouriteStatus) {
        this.relevantFavouriteStatus = relevantFavouriteStatus;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    /**
     * Same field as getRelevantVideoId; both return null when the id was missing.
     */
    public Integer getId() {
        return relevantVideoId;
    }

    /**
     * Alias of getRelevantVideoPreviewImage, reading the "preview_image" value.
     */
    public String getPreviewImage() {
        return relevantVideoPreviewImage;
    }

    /**
     * @return The subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Alias of getRelevantvideoSlug.
     */
    public String getSlug() {
        return relevantvideoSlug;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        // Returns the same field as getRelevantVideoTitle, so both always agree.
        return relevantVideoTitle;
    }

    /**
     * @return The relevantDescription
     */
    public String getRelevantDescription() {
        return relevantDescription;
    }


    /**
     * @return The relevantAge
     */
    public String getRelevantAge() {
        return relevantAge;
    }


    /**
     * @return The relevantSubtitlePath
     */
    public String getRelevantSubtitlePath() {
        return relevantSubtitlePath;
    }


    /**
     * @return The relevantVideoTitle
     */
    public String getRelevantVideoTitle() {
        return relevantVideoTitle;
    }


    /**
     * @return The relevantCreatedAt
     */
    public String getRelevantCreatedAt() {
        return relevantCreatedAt;
    }


    /**
     * @return The relevantTrailer
     */
    public String getRelevantTrailer() {
        return relevantTrailer;
    }


    /**
     * @return The relevantVideoId
     */
    public Integer getRelevantVideoId() {
        return relevantVideoId;
    }


    /**
     * @return The relevantTrailerStatus
     */
    public int getRelevantTrailerStatus() {
        return relevantTrailerStatus;
    }


    /**
     * @return The relevantTranscodedvideos
     */
    public List<Transcodedvideo> getRelevantTranscodedvideos() {
        return relevantTranscodedvideos;
    }


    /**
     * @return The relevantvideoSlug
     */
    public String getRelevantvideoSlug() {
        return relevantvideoSlug;
    }


    /**
     * @return The relevantSubscription
     */
    public String getRelevantSubscription() {
        return relevantSubscription;
    }


    /**
     * @return The relevantCategories
     */
    public List<Category> getRelevantCategories() {
        return relevantCategories;
    }


    /**
     * @return The relevantVideoPreviewImage
     */
    public String getRelevantVideoPreviewImage() {
        return relevantVideoPreviewImage;
    }


    /**
     * @return The relevantVideoDuration
     */
    public String getRelevantVideoDuration() {
        return relevantVideoDuration;
    }


    /**
     * @return The relevantShortDescription
     */
    public String getRelevantShortDescription() {
        return relevantShortDescription;
    }


    /**
     * @return The relevantFavouriteStatus
     */
    public int getRelevantFavouriteStatus() {
        return relevantFavouriteStatus;
    }

    public String getRelevantThumbnailPath() {
        return relevantThumbnailPath;
    }

    public String getRelevantThumbnailImage() {
        return relevantThumbnailImage;
    }

}
