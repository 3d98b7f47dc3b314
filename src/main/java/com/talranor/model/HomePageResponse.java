package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of videos for a home row, banner or listing. The counts are primitive ints, so a
 * missing key reads as 0.
 */
public class HomePageResponse {

    @SerializedName("current_page")
    @Expose
    private int currentPage;
    /**
     * Stays null when "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private List<HomePageData> data;
    @SerializedName("last_page")
    @Expose
    private int lastPage;
    @SerializedName("total")
    @Expose
    private int total;
    /**
     * Row title shown over the videos.
     */
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Row type ("new", "trending", "webseries", ...), sent back as "type" when the next page of
     * the row is requested.
     */
    @SerializedName("type")
    @Expose
    private String categoryType;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<HomePageData> getData() {
        return data;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getTotal() {
        return total;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }
}
