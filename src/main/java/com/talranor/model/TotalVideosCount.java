package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the total videos count and details
 * */
public class TotalVideosCount {

    /**
     * Count arrives as a String; parse it before comparing numerically.
     */
    @SerializedName("count")
    @Expose
    private String videoCount;
    @SerializedName("selected_thumb")
    @Expose
    private String selectedImage;
    @SerializedName("pivot")
    @Expose
    private Pivot pivot;

    /**
     * @return video count
     * */
    public String getVideoCount() {
        return videoCount;
    }

    /**
     * @param videoCount video count
     * */
    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * @return selected image
     * */
    public String getSelectedImage() {
        return selectedImage;
    }

    /**
     * @param selectedImage selected image
     * */
    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    /**
     * @return pivot
     * */
    public Pivot getPivot() {
        return pivot;
    }

    /**
     * @param pivot pivot
     * */
    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

}
