/*
 * Serves as one shared record for several kinds of list entries, carrying comment fields,
 * notification fields, video and live-stream fields, and group fields in the same class. A given
 * JSON object fills only the keys it sends, leaving the rest null or 0. Gson populates it through
 * the SerializedName keys, and a few setters let code change the read state, favourite and follow
 * flags and follower count after parsing. Replies nest through replyComment, which holds a whole
 * CommentData page, so a comment tree is parsed in one pass.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class Data {

    /**
     * Gson maps the JSON key _id here and the key id further down, so commentId and id are
     * separate values from separate keys.
     */
    @SerializedName("_id")
    @Expose
    private String commentId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("customer")
    @Expose
    private Customer customer;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("group_image")
    @Expose
    private String groupImage;


    /**
     * An Integer flag that is null when the key is absent, so unboxing it or follow into int
     * throws NullPointerException unless it is checked first.
     */
    @SerializedName("is_favourite")
    @Expose
    private Integer favourites;

    @SerializedName("following")
    @Expose
    private Integer follow;

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * isLive and isPremium are primitive int, so a missing key reads as 0.
     */
    @SerializedName("is_live")
    @Expose
    private int isLive;

    /**
     * Has no Expose annotation, so if the Gson instance is built to exclude fields without Expose,
     * this field and posterImage are skipped and keep their defaults.
     */
    @SerializedName("is_premium")
    private int isPremium;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;

    @SerializedName("content")
    @Expose
    private String notificationContent;

    @SerializedName("type")
    @Expose
    private String notificationType;

    @SerializedName("type_id")
    @Expose
    private Integer notificationTypeId;

    @SerializedName("custom_link")
    @Expose
    private String notifyUrl;

    @SerializedName("poster_image")
    private String posterImage;

    /**
     * Holds a full page of replies, including its own paging fields, so each reply is again a Data
     * that may carry further replies.
     */
    @SerializedName("reply_comment")
    @Expose
    private CommentData replyComment = null;

    @SerializedName("scheduledStartTime")
    @Expose
    private String scheduledStartTime;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Kept as a String despite its name, so it must be parsed before any arithmetic.
     */
    @SerializedName("totalResults")
    @Expose
    private String totalResults;

    @SerializedName("followers_count")
    @Expose
    private Integer totalFollowers;

    @SerializedName("user_type")
    @Expose
    private String userType;

    @SerializedName("video_info")
    @Expose
    private HomePageData videoInfo;

    @SerializedName("youtube_id")
    @Expose
    private String youtubeId;

    @SerializedName("video")
    @Expose
    private VideosDetails videosDetails;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("video_count")
    @Expose
    private Integer totalVideos;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("group_videos")
    @Expose
    private List<TotalVideosCount> videos = null;

    /**
     * Has no SerializedName, so Gson matches a JSON key spelled exactly isRead; under Expose-only
     * parsing it is skipped and stays false until setIsRead is called.
     */
    private boolean isRead;

    @SerializedName("selected_thumb")
    @Expose
    private String thumbnailImage;

    @SerializedName("read_at")
    @Expose
    private String readAt;

    @SerializedName("thumbnail_image")
    @Expose
    private String videoThumbnailImage;

    /**
     * Read from the key hls_playlist_url, so it holds whatever playlist link the server sends for
     * the video.
     */
    @SerializedName("hls_playlist_url")
    @Expose
    private String videoUrl;

    @SerializedName("notification_setting")
    @Expose
    private NotificationSetting notificationSetting;

    @SerializedName("custom_image_url")
    @Expose
    private String customImageUrl;

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCustomImageUrl() {
        return customImageUrl;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Integer getFavourites() {
        return favourites;
    }

    public Integer getFollow() {
        return follow;
    }

    public String getGroupImage() {
        return groupImage;
    }

    /**
     * Returns the list parsed from group_videos, even though the getter name differs from the
     * field name videos.
     */
    public List<TotalVideosCount> getGroupVideo() {
        return videos;
    }

    public Integer getId() {
        return id;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public String getName() {
        return name;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public Integer getNotificationTypeId() {
        return notificationTypeId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getReadAt() {
        return readAt;
    }

    public CommentData getReplyComment() {
        return replyComment;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalFollowers() {
        return totalFollowers;
    }

    public String getTotalResults() {
        return totalResults;
    }

    public Integer getTotalVideos() {
        return totalVideos;
    }

    public String getUserType() {
        return userType;
    }

    public HomePageData getVideoInfo() {
        return videoInfo;
    }

    public String getVideoThumbnailImage() {
        return videoThumbnailImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public VideosDetails getVideosDetails() {
        return videosDetails;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    /**
     * Only seven fields have setters, from this one down to setTotalFollowers, so these are the
     * only values code can change after parsing.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFavourites(Integer favourites) {
        this.favourites = favourites;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setReadAt(String readAt) {
        this.readAt = readAt;
    }

    public void setTotalFollowers(Integer totalFollowers) {
        this.totalFollowers = totalFollowers;
    }
}
