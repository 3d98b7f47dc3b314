/*
 * Holds one home-screen item decoded by Gson from JSON. Each field is bound to a JSON key through
 * @SerializedName, not by its Java name, so renaming a field is harmless but changing an
 * annotation string breaks the mapping. An item can carry a nested list of categories and a
 * collection object, and its flags arrive as ints rather than booleans. The getters and setters
 * read and write the fields directly, with no checks or copies.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageData {

    @SerializedName("id")
    private int idVideoHome;

    @SerializedName("description")
    private String descriptionVideoHome;

    @SerializedName("short_description")
    private String shortDescriptionVideoHome;

    @SerializedName("thumbnail_image")
    private String thumbnailImageVideoHome;

    @SerializedName("selected_thumb")
    private String selectedThumbVideoHome;

    @SerializedName("poster_image")
    private String posterImage;

    @SerializedName("slug")
    private String slugVideoHome;

    /**
     * is_premium, is_live, is_favourite, is_webseries and is_subscribed are int flags. If a key is
     * missing from the JSON, or given as JSON null, the field stays at 0, because Gson does not
     * assign null to a primitive field.
     */
    @SerializedName("is_premium")
    private int isPremium;

    @SerializedName("title")
    private String titleVideoHome;

    /**
     * This JSON key is camelCase, unlike the snake_case keys around it. Gson matches names
     * exactly, so the spelling must stay as written. The value is kept as a raw String with no
     * parsing.
     */
    @SerializedName("scheduledStartTime")
    private String startTime;

    @SerializedName("is_live")
    private int isLiveVideo;

    @SerializedName("is_favourite")
    private int isFavouriteVideoHome;

    @SerializedName("hls_playlist_url")
    private String hlsPlaylistUrlVideoHome;

    @SerializedName("is_webseries")
    private int isWebSeries;

    /**
     * Filled from video_category_name and read through getWebSeriesName. There is no setter, so
     * only deserialization sets this field.
     */
    @SerializedName("video_category_name")
    private String webSeriesName;

    @SerializedName("count")
    private int countVideoHome;

    /**
     * Filled from the JSON key is_subscribed, which getIsDemo and setIsDemo expose under a
     * different name.
     */
    @SerializedName("is_subscribed")
    private int isDemoVideoHome;

    /**
     * The list and object fields are null when their key is absent. The getter returns the same
     * list instance, so changes made to it show in this object.
     */
    @SerializedName("categories")
    private List<HomeCategory> categoriesVideoHome;

    @SerializedName("collection")
    private HomeCollection collectionVideoHome;

    public List<HomeCategory> getCategories() {
        return categoriesVideoHome;
    }

    public HomeCollection getCollection() {
        return collectionVideoHome;
    }

    public int getCount() {
        return countVideoHome;
    }

    public String getDescription() {
        return descriptionVideoHome;
    }

    public String getHlsPlaylistUrl() {
        return hlsPlaylistUrlVideoHome;
    }

    public int getId() {
        return idVideoHome;
    }

    public int getIsDemo() {
        return isDemoVideoHome;
    }

    public int getIsFavourite() {
        return isFavouriteVideoHome;
    }

    public int getIsLiveVideo() {
        return isLiveVideo;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public int getIsWebSeries() {
        return isWebSeries;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getSelectedThumb() {
        return selectedThumbVideoHome;
    }

    public String getShortDescription() {
        return shortDescriptionVideoHome;
    }

    public String getSlug() {
        return slugVideoHome;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThumbnailImage() {
        return thumbnailImageVideoHome;
    }

    public String getTitle() {
        return titleVideoHome;
    }

    public String getWebSeriesName() {
        return webSeriesName;
    }

    public void setCategories(List<HomeCategory> categoriesVideoHome) {
        this.categoriesVideoHome = categoriesVideoHome;
    }

    public void setCollection(HomeCollection collectionVideoHome) {
        this.collectionVideoHome = collectionVideoHome;
    }

    public void setCount(int countVideoHome) {
        this.countVideoHome = countVideoHome;
    }

    public void setDescription(String descriptionVideoHome) {
        this.descriptionVideoHome = descriptionVideoHome;
    }

    public void setHlsPlaylistUrl(String hlsPlaylistUrlVideoHome) {
        this.hlsPlaylistUrlVideoHome = hlsPlaylistUrlVideoHome;
    }

    public void setId(int idVideoHome) {
        this.idVideoHome = idVideoHome;
    }

    public void setIsDemo(int isDemoVideoHome) {
        this.isDemoVideoHome = isDemoVideoHome;
    }

    public void setIsFavourite(int isFavouriteVideoHome) {
        this.isFavouriteVideoHome = isFavouriteVideoHome;
    }

    public void setIsLiveVideo(int isLiveVideo) {
        this.isLiveVideo = isLiveVideo;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public void setSelectedThumb(String selectedThumbVideoHome) {
        this.selectedThumbVideoHome = selectedThumbVideoHome;
    }

    public void setShortDescription(String shortDescriptionVideoHome) {
        this.shortDescriptionVideoHome = shortDescriptionVideoHome;
    }

    public void setSlug(String slugVideoHome) {
        this.slugVideoHome = slugVideoHome;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setThumbnailImage(String thumbnailImageVideoHome) {
        this.thumbnailImageVideoHome = thumbnailImageVideoHome;
    }

    public void setTitle(String titleVideoHome) {
        this.titleVideoHome = titleVideoHome;
    }
}
