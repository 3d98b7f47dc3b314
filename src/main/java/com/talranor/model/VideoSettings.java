/*
 * Turns three show/hide switches into booleans. Each getter returns true unless the stored string
 * equals "NO" ignoring case, so "no" gives false while "YES" or "" give true.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoSettings {

    @SerializedName("show_hide_idata")
    @Expose
    private String hideIData;

    @SerializedName("show_hide_icinema")
    private String hideICinema;

    @SerializedName("show_hide_live")
    @Expose
    private String hideLive;

    /**
     * A missing key leaves the field null, and this call then throws NullPointerException; the
     * same holds for the other two getters.
     */
    public boolean getHideICinema() {
        return !hideICinema.equalsIgnoreCase("NO");
    }

    public boolean getHideIData() {
        return !hideIData.equalsIgnoreCase("NO");
    }

    public boolean getHideLive() {
        return !hideLive.equalsIgnoreCase("NO");
    }
}
