/*
 * Holds one page of playlist entries that Gson parses from a paginated JSON response: the entry
 * list under "data" plus page counters and page links. Each field is bound to its JSON key through
 * @SerializedName, so renaming a field is harmless but changing an annotation value breaks the
 * mapping. Getters and setters only copy field values, with no checks and no derived state.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistVideo {

    @SerializedName("data")
    private List<PlaylistVideoData> dataPlaylist;

    @SerializedName("last_page")
    private int lastPagePlaylist;

    /**
     * Kept as the raw link text; nothing here derives it from path and currentPage, so the getter
     * returns exactly what the response held, or null when the key is absent.
     */
    @SerializedName("next_page_url")
    private String nextPageUrlPlaylist;

    @SerializedName("path")
    private String pathPlaylist;

    @SerializedName("per_page")
    private int perPagePlaylist;

    @SerializedName("prev_page_url")
    private String prevPageUrlPlaylist;

    /**
     * from and to are ints here, so a missing key reads as 0 and cannot be told apart from a real
     * 0.
     */
    @SerializedName("to")
    private int toPlaylist;

    @SerializedName("total")
    private int totalPlaylist;

    @SerializedName("last_page_url")
    private String lastPageUrlPlaylist;

    @SerializedName("from")
    private int fromPlaylist;

    @SerializedName("first_page_url")
    private String firstPageUrlPlaylist;

    @SerializedName("current_page")
    private int currentPagePlaylist;

    public int getCurrentPage(){
        return currentPagePlaylist;
    }

    public List<PlaylistVideoData> getData(){
        return dataPlaylist;
    }

    public String getFirstPageUrl(){
        return firstPageUrlPlaylist;
    }

    public int getFrom(){
        return fromPlaylist;
    }

    public int getLastPage(){
        return lastPagePlaylist;
    }

    public String getLastPageUrl(){
        return lastPageUrlPlaylist;
    }

    public String getNextPageUrl(){
        return nextPageUrlPlaylist;
    }

    public String getPath(){
        return pathPlaylist;
    }

    public int getPerPage(){
        return perPagePlaylist;
    }

    public String getPrevPageUrl(){
        return prevPageUrlPlaylist;
    }

    public int getTo(){
        return toPlaylist;
    }

    public int getTotal(){
        return totalPlaylist;
    }

    public void setCurrentPage(int currentPagePlaylist) {
        this.currentPagePlaylist = currentPagePlaylist;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getData.
     */
    public void setData(List<PlaylistVideoData> data) {
        this.dataPlaylist = data;
    }

    public void setFirstPageUrl(String firstPageUrl) {
        this.firstPageUrlPlaylist = firstPageUrl;
    }

    public void setFrom(int from) {
        this.fromPlaylist = from;
    }

    public void setLastPage(int lastPage) {
        this.lastPagePlaylist = lastPage;
    }

    public void setLastPageUrl(String lastPageUrl) {
        this.lastPageUrlPlaylist = lastPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrlPlaylist = nextPageUrl;
    }

    public void setPath(String path) {
        this.pathPlaylist = path;
    }

    public void setPerPage(int perPage) {
        this.perPagePlaylist = perPage;
    }

    public void setPrevPageUrl(String prevPageUrl) {
        this.prevPageUrlPlaylist = prevPageUrl;
    }

    public void setTo(int to) {
        this.toPlaylist = to;
    }

    public void setTotal(int total) {
        this.totalPlaylist = total;
    }
}
