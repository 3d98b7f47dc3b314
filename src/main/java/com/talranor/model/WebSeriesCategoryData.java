/*
 * Gson model for one web series category entry, with a getter and setter for each field except id,
 * which has only a getter. Several field names differ from their JSON keys; for example the title
 * key fills titleVideoHome and is read through getTitle.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebSeriesCategoryData {

    /**
     * Boxed and without a setter, so it stays null when the JSON has no id and cannot be changed
     * after parsing.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @SerializedName("slug")
    private String slugVideoHome;

    /**
     * Primitive, so a missing genre_id, like a missing parent_category_id, reads as 0 and cannot
     * be told apart from a real 0.
     */
    @Expose
    @SerializedName("genre_id")
    private int genreId;

    @SerializedName("title")
    private String titleVideoHome;

    @SerializedName("thumbnail_image")
    private String thumbnailImageVideoHome;

    /**
     * Nested genre object parsed into GenreData; null when the key is absent.
     */
    @Expose
    @SerializedName("genre")
    private GenreData genreData;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("parent_category_id")
    private int parentCategoryId;

    @Expose
    @SerializedName("starring")
    private String starring;

    @SerializedName("description")
    private String descriptionVideoHome;

    @SerializedName("poster_image")
    private String posterImage;

    public String getSlug() {
        return slugVideoHome;
    }

    public void setSlug(String slug) {
        this.slugVideoHome = slug;
    }

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public String getTitle() {
        return titleVideoHome;
    }

    public void setTitle(String title) {
        this.titleVideoHome = title;
    }

    public String getThumbnailImageVideoHome() {
        return thumbnailImageVideoHome;
    }

    public void setThumbnailImageVideoHome(String thumbnailImageVideoHome) {
        this.thumbnailImageVideoHome = thumbnailImageVideoHome;
    }

    public GenreData getGenreData() {
        return genreData;
    }

    public void setGenreData(GenreData genreData) {
        this.genreData = genreData;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getDescription() {
        return descriptionVideoHome;
    }

    public void setDescription(String description) {
        this.descriptionVideoHome = description;
    }

    public String getStarring() {
        return starring;
    }

    public void setStarring(String starring) {
        this.starring = starring;
    }

    public Integer getId() {
        return id;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }
}
