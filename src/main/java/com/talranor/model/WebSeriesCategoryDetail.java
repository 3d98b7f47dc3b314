package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of web series for a row of the web-series category page. The counts are primitive
 * ints, so a missing key reads as 0.
 */
public class WebSeriesCategoryDetail {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("current_page")
    @Expose
    private int currentPage;
    /**
     * Stays null when "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private List<WebSeriesCategoryData> data;
    @SerializedName("last_page")
    @Expose
    private int lastPage;
    @SerializedName("total")
    @Expose
    private int total;

    public String getCategoryName() {
        return categoryName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<WebSeriesCategoryData> getData() {
        return data;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getTotal() {
        return total;
    }
}
