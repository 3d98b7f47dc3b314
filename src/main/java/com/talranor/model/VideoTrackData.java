/*
 * Holds a track id and a resolution, and orders tracks by resolution alone, so sorting a list of
 * them puts the lowest resolution first.
 */
package com.talranor.model;

import android.support.annotation.Nullable;

public class VideoTrackData implements Comparable<VideoTrackData> {

    private int id;
    private Integer resolution;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getResolution() {
        return resolution;
    }

    public void setResolution(Integer resolution) {
        this.resolution = resolution;
    }

    /**
     * Both resolutions must be non-null, since a null one throws NullPointerException; for example
     * 480 against 720 gives a negative result.
     */
    @Override
    public int compareTo(VideoTrackData videoTrackData) {
        return this.getResolution().compareTo(videoTrackData.getResolution());
    }

    /**
     * Equality stays identity-based, so two tracks with the same resolution compare as 0 yet are
     * not equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
