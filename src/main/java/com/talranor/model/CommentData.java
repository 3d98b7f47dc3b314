/*
 * Holds one page of a paged JSON list of Data records, plus an optional category name sent at the
 * same level. The Java field names carry a Data suffix, but the JSON keys come from the
 * SerializedName values, so renaming a field is harmless while changing an annotation breaks
 * parsing. The getters and setters drop the suffix. Because Data can itself contain a CommentData
 * of replies, pages nest recursively.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentData {
    /**
     * These counters are primitive int, so an absent key reads as 0, unlike the Integer counters
     * of CategoryModel.
     */
    @SerializedName("current_page")
    private int currentPageData;
    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("data")
    private List<Data> dataList;
    @SerializedName("first_page_url")
    private String firstPageUrlDatas;
    @SerializedName("from")
    private int fromData;
    @SerializedName("last_page")
    private int lastPageData;
    @SerializedName("last_page_url")
    private String lastPageUrlData;
    /**
     * Typed as String, unlike CategoryModel's Object, so a JSON object or array under this key
     * makes Gson throw while parsing.
     */
    @SerializedName("next_page_url")
    private String nextPageUrlData;
    @SerializedName("path")
    private String pathData;
    @SerializedName("per_page")
    private int perPageData;
    @SerializedName("prev_page_url")
    private String prevPageUrlData;
    @SerializedName("to")
    private int toData;
    @SerializedName("total")
    private int totalData;

    /**
     * Sits beside the paging fields rather than inside each entry, so one name applies to the
     * whole page.
     */
    @SerializedName("category_name")
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public int getCurrentPage() {
        return currentPageData;
    }

    public List<Data> getData() {
        return dataList;
    }

    public String getFirstPageUrl() {
        return firstPageUrlDatas;
    }

    public int getFrom() {
        return fromData;
    }

    public int getLastPage() {
        return lastPageData;
    }

    public String getLastPageUrl() {
        return lastPageUrlData;
    }

    public String getNextPageUrl() {
        return nextPageUrlData;
    }

    public String getPath() {
        return pathData;
    }

    public int getPerPage() {
        return perPageData;
    }

    public String getPrevPageUrl() {
        return prevPageUrlData;
    }

    public int getTo() {
        return toData;
    }

    public int getTotal() {
        return totalData;
    }

    public void setCurrentPage(int currentPageData) {
        this.currentPageData = currentPageData;
    }

    public void setData(List<Data> dataList) {
        this.dataList = dataList;
    }

    public void setFirstPageUrl(String firstPageUrlDatas) {
        this.firstPageUrlDatas = firstPageUrlDatas;
    }

    public void setFrom(int fromData) {
        this.fromData = fromData;
    }

    public void setLastPage(int lastPageData) {
        this.lastPageData = lastPageData;
    }

    public void setLastPageUrl(String lastPageUrlData) {
        this.lastPageUrlData = lastPageUrlData;
    }

    public void setNextPageUrl(String nextPageUrlData) {
        this.nextPageUrlData = nextPageUrlData;
    }

    public void setPath(String pathData) {
        this.pathData = pathData;
    }

    public void setPerPage(int perPageData) {
        this.perPageData = perPageData;
    }

    public void setPrevPageUrl(String prevPageUrlData) {
        this.prevPageUrlData = prevPageUrlData;
    }

    public void setTo(int toData) {
        this.toData = toData;
    }

    public void setTotal(int totalData) {
        this.totalData = totalData;
    }
}
