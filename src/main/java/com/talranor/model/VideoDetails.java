/*
 * Carries one video's metadata as Gson parses it from an object such as User's "video_info": text,
 * stream and playback URLs, images, counters, restriction flags and pricing. Most getters return
 * the stored value unchanged; getIsLive and getAutoPlay instead turn 0/1 integers into booleans.
 * The setters let calling code build or patch an instance after parsing. Each setter changes
 * exactly one field, so related values such as a like flag and its count are not kept in step
 * here.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoDetails {

    /**
     * Boxed Integer, so an absent "id" gives null, and getId returns that null without unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer idVideo;

    @SerializedName("genre_name")
    @Expose
    private String genreName;

    @SerializedName("video_category_name")
    @Expose
    private String categoryName;

    @SerializedName("season_name")
    @Expose
    private String seasonName;

    /**
     * Genre arrives twice: as a flat "genre_name" string and as a nested "genre" object parsed
     * into GenreData. Nothing here keeps the two in agreement.
     */
    @SerializedName("genre")
    @Expose
    private GenreData genreData;

    @SerializedName("title")
    @Expose
    private String titleVideo;


    @SerializedName("description")
    @Expose
    private String descriptionVideo;

    @SerializedName("slug")
    @Expose
    private String slugVideo;

    /**
     * Object-typed fields take whatever JSON type arrives: Gson makes a string a String, a number
     * a Double and an object a map. Callers must check the runtime type before casting.
     */
    @SerializedName("stream_id")
    @Expose
    private Object streamId;

    @SerializedName("hosted_page_url")
    @Expose
    private Object hostedPageUrl;

    @SerializedName("username")
    @Expose
    private Object username;

    @SerializedName("source_url")
    @Expose
    private Object sourceUrl;

    @SerializedName("hls_playlist_url")
    @Expose
    private  String hlsPlayListUrl;


    @SerializedName("stream_name")
    @Expose
    private Object streamName;

    @SerializedName("encoder_type")
    @Expose
    private Object encoderType;

    /**
     * Several fields carry a Video suffix that their getters and setters drop; for example,
     * getThumbnailImage reads thumbnailImageVideo.
     */
    @SerializedName("thumbnail_image")
    @Expose
    private String thumbnailImageVideo;

    @SerializedName("selected_thumb")
    @Expose
    private String selectedThumb;

    @SerializedName("sprite_image")
    @Expose
    private String seekThumbnailImage;

    @SerializedName("poster_image")
    @Expose
    private String posterImage;


    public String getGenreName() {
        return genreName;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public GenreData getGenreData() {
        return genreData;
    }

    @SerializedName("password")
    @Expose
    private Object password;

    @SerializedName("passphrase")
    @Expose
    private String passPhrase;

    @SerializedName("ads_url")
    @Expose
    private String adsUrl;

    @SerializedName("presenter")
    @Expose
    private String presenter;

    @SerializedName("starring")
    @Expose
    private String starring;

    @SerializedName("word")
    @Expose
    private String word;

    @SerializedName("published_on")
    @Expose
    private String publishedOn;

    @SerializedName("trailer_status")
    @Expose
    private Integer trailerStatus;

    @SerializedName("video_order")
    @Expose
    private Integer videoOrder;

    /**
     * Kept as a nullable Integer; getIsLive turns it into a Boolean.
     */
    @SerializedName("is_live")
    @Expose
    private Integer isLive;

    /**
     * The start time stays a raw string. setScheduledStartTime can replace it after parsing, and
     * no format is checked on either path.
     */
    @SerializedName("scheduledStartTime")
    @Expose
    private String scheduledStartTime;


    @SerializedName("broadcast_location")
    @Expose
    private Object broadcastLocation;

    /**
     * Three view counters come from different keys: "view_count" here, "global_video_view_count"
     * in totalViewCount and "customer_video_view_count" in videoViewCount. Each has its own
     * getter.
     */
    @SerializedName("view_count")
    @Expose
    private int viewCount;

    /**
     * Question and comment counts are boxed and null when absent. Like, dislike and view counts
     * are ints that read 0, so only these two counts need null checks.
     */
    @SerializedName("qa_count")
    @Expose
    private Integer qaCount;


    @SerializedName("comments_count")
    @Expose
    private Integer commentsCount;

    @SerializedName("mp3")
    @Expose
    private String mp3;


    @SerializedName("pdf")
    @Expose
    private String pdf;


    @SerializedName("trailer_url")
    @Expose
    private String trailerUrl;

    @SerializedName("global_video_view_count")
    private int totalViewCount;


    @SerializedName("like_count")
    @Expose
    private int likeCount;

    @SerializedName("dislike_count")
    @Expose
    private int dislikeCount;

    /**
     * The like and dislike flags are ints. setIsVideoLiked and setIsVideoDisliked change only the
     * flag and leave likeCount and dislikeCount as parsed.
     */
    @SerializedName("is_like")
    @Expose
    private int isVideoLiked;

    @SerializedName("is_dislike")
    @Expose
    private int isVideoDisliked;


    /**
     * Boxed Integer, so callers comparing it with 1 must guard against null first, as getIsLive
     * does for isLive.
     */
    @SerializedName("is_premium")
    @Expose
    private Integer isPremium;

    /**
     * The restriction values are primitive ints, so a missing key reads as 0. Their getters return
     * the raw number without turning it into a boolean.
     */
    @SerializedName("play_restriction")
    @Expose
    private int isPlayRestricted;

    /**
     * Read from "is_restricted" but stored and exposed as geoFenceStatus.
     */
    @SerializedName("is_restricted")
    @Expose
    private int geoFenceStatus;


    @SerializedName("is_age_restricted")
    @Expose
    private int ageRestrictionStatus;

    @SerializedName("is_proxy")
    @Expose
    private int proxyRestrictionStatus;

    /**
     * Boxed, so getIsFavourite can return null when the key is absent, unlike the int like flags.
     */
    @SerializedName("is_favourite")
    @Expose
    private Integer isFavourite;

    /**
     * Filled from "is_subscribed" and exposed through getIsDemo and setIsDemo.
     */
    @SerializedName("is_subscribed")
    @Expose
    private Integer isDemo;

    /**
     * Boxed Double, so an absent "price" gives null, and unboxing it for arithmetic then throws
     * NullPointerException.
     */
    @SerializedName("price")
    @Expose
    private Double videoPrice;


    @SerializedName("is_feature_time")
    @Expose
    private Integer isFeatureTime;

    @SerializedName("auto_play")
    @Expose
    private int autoPlay;

    @SerializedName("collection")
    @Expose
    private HomeCollection collection;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("subtitle")
    @Expose
    private Subtitles subtitle;

    /**
     * Kept as the raw string; no conversion to seconds or any other unit happens here.
     */
    @SerializedName("video_duration")
    @Expose
    private String  videoDurationVideo;

    @SerializedName("customer_video_view_count")
    @Expose
    private int videoViewCount;

    public String getAdsUrl() {
        return adsUrl;
    }


    public Integer getId() {
        return idVideo;
    }

    public String getTitle() {
        return titleVideo;
    }

    public String getDescription() {
        return descriptionVideo;
    }

    public String getSlug() {
        return slugVideo;
    }

    public Object getStreamId() {
        return streamId;
    }

    public Object getHostedPageUrl() {
        return hostedPageUrl;
    }

    public Object getUsername() {
        return username;
    }



    public Object getSourceUrl() {
        return sourceUrl;
    }

    public String getHlsPlayListUrl() {
        return hlsPlayListUrl;
    }


    public Object getStreamName() {
        return streamName;
    }

    public Object getEncoderType() {
        return encoderType;
    }

    public String getThumbnailImage() {
        return thumbnailImageVideo;
    }


    public String getSelectedThumb() {
        return selectedThumb;
    }


    public String getSeekThumbnailImage() {
        return seekThumbnailImage;
    }


    public String getPosterImage() {
        return posterImage;
    }

    public String getPassPhrase() {
        return passPhrase;
    }


    public Object getPassword() {
        return password;
    }


    public String getPresenter() {
        return presenter;
    }

    public String getStarring() {
        return starring;
    }


    public String getWord() {
        return word;
    }


    public String getPublishedOn() {
        return publishedOn;
    }


    public Integer getTrailerStatus() {
        return trailerStatus;
    }


    public Integer getVideoOrder() {
        return videoOrder;
    }


    /**
     * True only when the value is exactly 1. A missing or null "is_live" key gives false.
     */
    public Boolean getIsLive() { return isLive != null && isLive == 1; }



    public String getScheduledStartTime() {
        return scheduledStartTime;
    }


    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public int getProxyRestrictionStatus() {
        return proxyRestrictionStatus;
    }

    public int getGeoFenceStatus() {
        return geoFenceStatus;
    }

    /**
     * Returns ageRestrictionStatus, read from "is_age_restricted".
     */
    public int getAgeRestrictedStatus() {
        return ageRestrictionStatus;
    }

    public Object getBroadcastLocation() {
        return broadcastLocation;
    }



    public int getViewCount() {
        return viewCount;
    }



    public int getLikeCount() {
        return likeCount;
    }


    public int getDislikeCount() {
        return dislikeCount;
    }


    public int getIsVideoLiked() {
        return isVideoLiked;
    }


    public int getIsVideoDisliked() {
        return isVideoDisliked;
    }



    public Integer getQaCount() {
        return qaCount;
    }


    public Integer getCommentsCount() {
        return commentsCount;
    }

    public String getMp3() {
        return mp3;
    }

    public String getPdf() {
        return pdf;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public int getTotalViewCount() {
        return totalViewCount;
    }

    public String getVideoDuration(){
        return videoDurationVideo;
    }

    public int getIsPlayRestricted() {
        return isPlayRestricted;
    }



    public Integer getIsPremium() {
        return isPremium;
    }


    public Integer getIsFavourite() {
        return isFavourite;
    }

    public Integer getIsDemo() {
        return isDemo;
    }

    public Double getVideoPrice() {
        return videoPrice;
    }

    public void setTitle(String titleVideo) {
        this.titleVideo = titleVideo;
    }

    /**
     * Writes to shortDescriptionVideo, which is declared below and filled from
     * "short_description".
     */
    public void setShortDescription(String shortDescriptionVideo) {
        this.shortDescriptionVideo = shortDescriptionVideo;
    }

    public String getShortDescription() {
        return shortDescriptionVideo;
    }

    @SerializedName("short_description")
    @Expose
    private String shortDescriptionVideo;

    public Integer getIsFeatureTime() {
        return isFeatureTime;
    }

    /**
     * Returns true only when "auto_play" is 1. An absent key (0) or any other number, such as 2,
     * gives false.
     */
    public boolean getAutoPlay() {
        return autoPlay == 1;
    }

    public HomeCollection getCollection() {
        return collection;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setVideoDuration(String videoDurationVideo) {
        this.videoDurationVideo = videoDurationVideo;
    }
    public Subtitles getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the "customer_video_view_count" value, not the "global_video_view_count" that
     * VideoData's method of the same name returns.
     */
    public int getVideoViewCount() {
        return videoViewCount;
    }

    /**
     * Replaces the parsed favourite flag; passing null makes getIsFavourite return null.
     */
    public void setIsFavourite(Integer isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setIsVideoLiked(int isVideoLiked) {
        this.isVideoLiked = isVideoLiked;
    }

    public void setIsVideoDisliked(int isVideoDisliked) {
        this.isVideoDisliked = isVideoDisliked;
    }

    public void setCollection(HomeCollection collection) {
        this.collection = collection;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setPublishedOn(String publishedOn) {
        this.publishedOn = publishedOn;
    }

    /**
     * Accepts any Object, matching the field type. Reading it back returns the same reference,
     * which the caller must cast.
     */
    public void setSourceUrl(Object sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setHostedPageUrl(Object hostedPageUrl) {
        this.hostedPageUrl = hostedPageUrl;
    }

    public void setEncoderType(Object encoderType) {
        this.encoderType = encoderType;
    }

    public void setStreamId(Object streamId) {
        this.streamId = streamId;
    }

    public void setHlsPlayListUrl(String hlsPlayListUrl) {
        this.hlsPlayListUrl = hlsPlayListUrl;
    }

    public void setStreamName(Object streamName) {
        this.streamName = streamName;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public void setDescription(String descriptionVideo) {
        this.descriptionVideo = descriptionVideo;
    }

    public void setId(Integer idVideo) {
        this.idVideo = idVideo;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setTrailerStatus(Integer trailerStatus) {
        this.trailerStatus = trailerStatus;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public void setSlug(String slugVideo) {
        this.slugVideo = slugVideo;
    }

    public void setVideoOrder(Integer videoOrder) {
        this.videoOrder = videoOrder;
    }
    public void setBroadcastLocation(Object broadcastLocation) {
        this.broadcastLocation = broadcastLocation;
    }

    public void setQaCount(Integer qaCount) {
        this.qaCount = qaCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setSelectedThumb(String selectedThumb) {
        this.selectedThumb = selectedThumb;
    }

    public void setIsDemo(Integer isDemo) {
        this.isDemo = isDemo;
    }

    public void setThumbnailImage(String thumbnailImageVideo) {
        this.thumbnailImageVideo = thumbnailImageVideo;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setIsFeatureTime(Integer isFeatureTime) {
        this.isFeatureTime = isFeatureTime;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }
}
