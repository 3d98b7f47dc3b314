/*
 * Holds notification and playback preference values decoded by Gson. All of them are kept as
 * Strings rather than booleans, so callers compare the raw text the JSON supplied.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSetting {
    /**
     * autoPlay has a getter but no setter, so unlike the other three values it changes only when a
     * new object is deserialized.
     */
    @Expose
    @SerializedName("auto_play")
    private String autoPlay;

    @Expose
    @SerializedName("is_subscribed")
    private String isSubscribed;

    @Expose
    @SerializedName("new_video")
    private String newVideo;

    @Expose
    @SerializedName("reply_comment")
    private String replyComment;

    public String getAutoPlay() {
        return autoPlay;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public String getNewVideo() {
        return newVideo;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setNewVideo(String newVideo) {
        this.newVideo = newVideo;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }
}
