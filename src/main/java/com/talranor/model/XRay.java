/*
 * Gson model for one linked entry with a name, description, image and external link, each
 * read-only.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XRay {

    /**
     * The JSON keys differ from the field names: external_url fills urlLink, banner_image fills
     * artistImage and name fills artistName.
     */
    @Expose
    @SerializedName("external_url")
    private String urlLink;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("banner_image")
    private String artistImage;

    @Expose
    @SerializedName("name")
    private String artistName;

    public String getUrlLink() {
        return urlLink;
    }

    public String getDescription() {
        return description;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public String getArtistName() {
        return artistName;
    }
}
