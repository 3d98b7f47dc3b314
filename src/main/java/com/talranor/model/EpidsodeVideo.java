/*
 * Wraps the next_episode_slug object of a JSON response as NextEpisodeDetails, which stays null
 * when the key is absent.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpidsodeVideo {

    @SerializedName("next_episode_slug")
    @Expose
    private NextEpisodeDetails episodeVideos;

    public NextEpisodeDetails getEpisodeVideos() {
        return episodeVideos;
    }
}
