/*
 * Holds one page of a paged playlist listing decoded by Gson: the page's PlaylistData items under
 * data, plus the page counters and URLs around them.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Playlist {

    /**
     * The counters are ints, so a key that is missing or JSON null leaves 0. The URL strings
     * become null in the same case, so a null next or previous URL looks the same as an absent
     * key.
     */
    @SerializedName("current_page")
    private int playlistCurrentPage;

    /**
     * getData returns the stored list itself, or null if data is absent, and changing that list
     * changes this page.
     */
    @SerializedName("data")
    private List<PlaylistData> playlistData;

    @SerializedName("first_page_url")
    private String playlistFirstPageUrl;

    @SerializedName("from")
    private int playlistFrom;

    @SerializedName("last_page")
    private int playlistLastPage;

    @SerializedName("last_page_url")
    private String playlistLastPageUrl;

    @SerializedName("next_page_url")
    private String playlistNextPageUrl;

    @SerializedName("path")
    private String playlistPath;

    @SerializedName("per_page")
    private int playlistPerPage;

    @SerializedName("prev_page_url")
    private String playlistPrevPageUrl;

    @SerializedName("to")
    private int playlistTo;

    @SerializedName("total")
    private int playlistTotal;

    public int getCurrentPage() {
        return playlistCurrentPage;
    }

    public List<PlaylistData> getData() {
        return playlistData;
    }

    public String getFirstPageUrl() {
        return playlistFirstPageUrl;
    }

    public int getFrom() {
        return playlistFrom;
    }

    public int getLastPage() {
        return playlistLastPage;
    }

    public String getLastPageUrl() {
        return playlistLastPageUrl;
    }

    public String getNextPageUrl() {
        return playlistNextPageUrl;
    }

    public String getPath() {
        return playlistPath;
    }

    public int getPerPage() {
        return playlistPerPage;
    }

    public String getPrevPageUrl() {
        return playlistPrevPageUrl;
    }

    public int getTo() {
        return playlistTo;
    }

    public int getTotal() {
        return playlistTotal;
    }
}
