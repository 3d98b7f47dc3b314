/*
 * Gson wrapper whose only content is the JSON "webseries_detail" object, parsed into VideoDetails
 * and returned by its getter.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebseriesDetail {

    @Expose
    @SerializedName("webseries_detail")
    private VideoDetails webseriesDetail;

    public VideoDetails getWebseriesDetail() {
        return webseriesDetail;
    }
}
