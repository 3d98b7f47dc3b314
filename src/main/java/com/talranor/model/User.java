/*
 * Holds one parsed "response" body that Gson fills by reflection, each field matched to a JSON key
 * through @SerializedName, and read back only through getters, since the class has no setters. One
 * class serves many replies, so in any given reply most fields keep their defaults: object and
 * list fields stay null and int fields stay 0. Reference-typed getters can therefore return null,
 * and callers must check whichever keys their reply actually sends. Fields without @Expose
 * (reply_list, my_playlist, playlist_videos) are read only when the Gson instance is not limited
 * to @Expose fields.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    /**
     * Raw token string from "access_token"; it is null whenever the reply has no such key.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The five home-page sections (banner, new, trending, recent, webseries) each parse into their
     * own HomePageResponse, and any section missing from the reply stays null.
     */
    @SerializedName("banner")
    @Expose
    private HomePageResponse banner = null;
    /**
     * "new" is a Java keyword, so the field cannot share the key's name and is called newVideos
     * instead.
     */
    @SerializedName("new")
    @Expose
    private HomePageResponse newVideos = null;
    @SerializedName("trending")
    @Expose
    private HomePageResponse trending = null;
    @SerializedName("recent")
    @Expose
    private HomePageResponse recent = null;
    @SerializedName("webseries")
    @Expose
    private HomePageResponse webseries = null;
    @SerializedName("playlist")
    @Expose
    private Playlist playlistDetails = null;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("cancelurl")
    @Expose
    private String cancelurl;

    /**
     * Boxed Integer, so an absent "id" yields null rather than 0, and unboxing it into an int
     * would throw NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;


    @SerializedName("profile")
    @Expose
    private Profile profileDetails;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("name")
    @Expose
    private String name;
    @Expose
    @SerializedName("dob")
    private String dateOfBirth;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * List of PaymentData from "subscription". Gson builds an ArrayList for a List field, and the
     * getter returns that same list without copying, so callers share it and can change it.
     */
    @Expose
    @SerializedName("subscription")
    private List<PaymentData> allSubscriptions;

    @Expose
    @SerializedName("data")
    private List<Data> data = null;
    @Expose
    @SerializedName("cards")
    private List<CardData> cardData = null;

    @Expose
    @SerializedName("transaction")
    private TransactionData transactionData;

    @Expose
    @SerializedName("comments")
    private CommentData comment = null;


    @Expose
    @SerializedName("related")
    private HomePageResponse related = null;

    @Expose
    @SerializedName("season_list")
    private HomePageResponse seasonRelateds = null;

    @Expose
    @SerializedName("upcoming_live_videos")
    private HomePageResponse upcomingLiveVideos = null;


    /**
     * Unlike the other section and live-video fields, this is a plain list of HomePageData rather
     * than a wrapping HomePageResponse.
     */
    @Expose
    @SerializedName("current_live_videos")
    private List<HomePageData> currentLiveVideos = null;

    @Expose
    @SerializedName("tvod_videos")
    private HomePageResponse tvodvideos;

    @Expose
    @SerializedName("tvod_banner")
    private HomePageResponse tvodBanner;

    @SerializedName("video_info")
    @Expose
    private VideoDetails video;

    @SerializedName("live_time")
    @Expose
    private VideosDetails liveTimer;

    @SerializedName("payment_info")
    @Expose
    private VideoPaymentInfo videoPaymentInfo = null;

    @Expose
    @SerializedName("seasons")
    private List<HomePageData> seasons;


    /**
     * The three paging counters are primitive ints, so missing keys read as 0. With neither
     * "current_page" nor "last_page" present, a currentPage < lastPage check becomes 0 < 0 and
     * reports no further page.
     */
    @Expose
    @SerializedName("last_page")
    private int lastPage;
    @Expose
    @SerializedName("current_page")
    private int currentPage;
    @Expose
    @SerializedName("total")
    private int totalValue;

    @Expose
    @SerializedName("genre_webseries")
    private List<GenreWebSeries> genreWebSeries;

    @Expose
    @SerializedName("genre_videos")
    private List<SubCategoryData> genreVideos;
    @Expose
    @SerializedName("category_videos")
    private List<SubCategoryData> subCategoryVideos;
    @Expose
    @SerializedName("more_webseries")
    private GenreWebSeries moreWebSeries;

    //payments
    @Expose
    @SerializedName("paymentFinalResponse")
    private PaymentGateways paymentRequestResponse;

    @Expose
    @SerializedName("videos")
    private EpidsodeVideo episodeVideos;


    @SerializedName("video_settings")
    @Expose
    private VideoSettings videoSettings = null;


    @SerializedName("category_list")
    @Expose
    private CategoryModel categoryModel;

    @SerializedName("main")
    @Expose
    private List<SubCategoryData> categoryMainDataList;

    @SerializedName("categories")
    @Expose
    private HomeCategory categories;

    @SerializedName("more_category_videos")
    @Expose
    private SubCategoryData categoryMoreVideos;

    @SerializedName("notification_setting")
    @Expose
    private NotificationSetting notificationSetting;

    @SerializedName("statistics")
    @Expose
    private Statistics statistics;

    @SerializedName("subscribed_plan")
    @Expose
    private SubscribedPlan subscribedPlan;

    /**
     * Primitive int, so it is 0 both when the key is absent and when the server sends 0, and the
     * two cases cannot be told apart here.
     */
    @SerializedName("is_subscribed")
    @Expose
    private int isSubscribed;

    @Expose
    @SerializedName("webseries_info")
    private WebseriesDetail webseriesInfo;

    @SerializedName("reply_list")
    private ReplyList replyList;

    @Expose
    @SerializedName("main_webseries")
    private List<WebSeriesCategoryDetail> webSeriesCategoryResponse;

    /**
     * Read from "web_series"; as with isSubscribed, an absent key reads as 0.
     */
    @Expose
    @SerializedName("web_series")
    private int isWebSeries;

    /**
     * Read from "my_playlist", and kept apart from playlistDetails, which comes from "playlist"
     * with the same Playlist type.
     */
    @SerializedName("my_playlist")
    private Playlist playlistMyPlaylist;

    @SerializedName("playlist_videos")
    private PlaylistVideo playlistVideos;

    /**
     * Parsed from "cast_info" into XRay entries; the getter name follows the field, not the key.
     */
    @SerializedName("cast_info")
    @Expose
    private List<XRay> xrayData;

    /**
     * Kept as the raw string; nothing in this class parses it into a date or time.
     */
    @SerializedName("server_time")
    @Expose
    private String serverTime;


    public String getAccessToken() {
        return accessToken;
    }

    public String getAddress() {
        return address;
    }

    public HomePageResponse getBanner() {
        return banner;
    }

    public HomePageResponse getNewVideos() {
        return newVideos;
    }

    public HomePageResponse getTrending() {
        return trending;
    }

    public HomePageResponse getRecent() {
        return recent;
    }

    public HomePageResponse getWebseries() {
        return webseries;
    }

    public String getEmail() {
        return email;
    }



    public Integer getId() {
        return id;
    }


    public Profile getProfileDetails() {
        return profileDetails;
    }



    public String getProfilePicture() {
        return profilePicture;
    }

    public String getName() {
        return name;
    }


    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getPhone() {
        return phone;
    }

    public List<Data> getData() {
        return data;
    }

    public List<CardData> getCardData() {
        return cardData;
    }

    public CommentData getComment() {
        return comment;
    }

    public List<PaymentData> getAllSubscriptions()
    {
        return allSubscriptions;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }

    public HomePageResponse getRelated() {
        return related;
    }

    public HomePageResponse getSeasonRelateds() {
        return seasonRelateds;
    }



    public HomePageResponse getUpcomingLiveVideos()
    {
        return upcomingLiveVideos;
    }


    /**
     * Returns the parsed list, or null when "current_live_videos" was absent or JSON null. No
     * empty list is substituted, so callers still need their own null guard.
     */
    public List<HomePageData> getCurrentLiveVideos()
    {

        if(currentLiveVideos != null)
            return currentLiveVideos;
        return null;
    }

    public List<HomePageData> getSeasons() {
        return seasons;
    }

    public HomePageResponse getTvodvideos()
    {
        return tvodvideos;
    }

    public HomePageResponse getTvodBanner() {
        return tvodBanner;
    }

    /**
     * Returns the object parsed from "video_info".
     */
    public VideoDetails getVideo()
    {
        return video;

    }

    public VideosDetails getLiveTimer() {
        return liveTimer;
    }

    public VideoPaymentInfo getVideoPaymentInfo() {
        return videoPaymentInfo;
    }



    public int getTotalValue() {
        return totalValue;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<SubCategoryData> getGenreVideos() {
        return genreVideos;
    }

    public List<GenreWebSeries> getGenreWebSeries() {
        return genreWebSeries;
    }

    public PaymentGateways getPaymentRequestResponse() {
        return paymentRequestResponse;
    }

    public EpidsodeVideo getEpisodeVideos() {
        return episodeVideos;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public List<SubCategoryData> getCategoryMainDataList() {
        return categoryMainDataList;
    }

    public HomeCategory getCategories() {
        return categories;
    }

    public SubCategoryData getCategoryMoreVideos() {
        return categoryMoreVideos;
    }

    public List<SubCategoryData> getSubCategoryVideos() {
        return subCategoryVideos;
    }



    public GenreWebSeries getMoreWebSeries() {
        return moreWebSeries;
    }

    /**
     * Reads paymentStatus, which is declared further down and filled from the "status" key.
     */
    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public NotificationSetting getNotificationSetting() {
        return notificationSetting;
    }


    public Statistics getStatistics() {
        return statistics;
    }

    public SubscribedPlan getSubscribedPlan() {
        return subscribedPlan;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public WebseriesDetail getWebseriesInfo() {
        return webseriesInfo;
    }

    public ReplyList getReplyList() {
        return replyList;
    }

    public List<WebSeriesCategoryDetail> getWebSeriesCategoryResponse() {
        return webSeriesCategoryResponse;
    }

    public int getIsWebSeries() {
        return isWebSeries;
    }

    /**
     * Returns playlistMyPlaylist ("my_playlist"), not playlistDetails ("playlist").
     */
    public Playlist getMyPlaylist() {
        return playlistMyPlaylist;
    }

    public PlaylistVideo getPlaylistVideos() {
        return playlistVideos;
    }

    public List<XRay> getXrayData() {
        return xrayData;
    }

    /**
     * Backed by "home_content", a list of whole HomePageResponse sections rather than a single one
     * such as getBanner returns.
     */
    public List<HomePageResponse> getHomePageDataVideos() {
        return homePageDataVideos;
    }

    @SerializedName("home_content")
    @Expose
    private List<HomePageResponse> homePageDataVideos;

    /**
     * Parsed from "status" as a PaymentStatus object. A reply whose "status" is a plain string or
     * number makes Gson fail with JsonSyntaxException.
     */
    @SerializedName("status")
    @Expose
    private PaymentStatus paymentStatus;


   /**
    * Three PaymentGateways fields are filled from three different keys: "paymentFinalResponse",
    * "paymentResponse" and "paymentGateways". Each getter reads only its own key.
    */
   @SerializedName("paymentResponse")
   @Expose
    private PaymentGateways paymentResponse;


    @SerializedName("paymentGateways")
    @Expose
    private PaymentGateways paymentGateways;

    public PaymentGateways getPaymentResponse() {
        return paymentResponse;
    }

    public PaymentGateways getPaymentGateways(){
        return paymentGateways;
    }

    public TimeStamp getTimeStamp() {
        return timeStamp;
    }

    /**
     * The "title" key is parsed as a TimeStamp object, so a plain string title in the JSON fails
     * to parse here with JsonSyntaxException.
     */
    @SerializedName("title")
    @Expose
    private TimeStamp timeStamp;

    public String getServerTime() {
        return serverTime;
    }
}
