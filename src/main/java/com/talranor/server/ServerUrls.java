/*
 * Holds the relative endpoint paths of the streaming API; VplayServices uses them as its Retrofit
 * annotation values, so they must stay compile-time String constants. Each path is resolved
 * against the base URL, and segments in braces such as {video_id} are placeholders that a method's
 * @Path argument of the same name fills. Several paths serve more than one call, told apart by
 * HTTP verb or by query and form fields.
 */
package com.talranor.server;

public class ServerUrls {

    /**
     * The base URL ends with a slash and the paths below have no leading slash, so Retrofit
     * appends each one under api/v2; LOGIN, for example, resolves to that base followed by
     * auth/login.
     */
    public static final String BASE_URL_DEV = "https://api.streaming.example/api/v2/";

    public static final String HOME_USER = "home_user_data";

    public static final String HOME = "home_page";

    public static final String ELASTIC_SEARCH = "elasticsearch/videos/mobile";

    public static final String SEARCH_NEW = "search/videos";

    public static final String HOME_BANNER = "home_page_banner";

    public static final String CATEGORY_LIST = "category_list";

    public static final String SUB_CATEGORY_LIST = "home_category_videos";

    public static final String VIDEO_LIST = "videosRelatedTrending";

    public static final String SIGN_UP = "auth/register";

    /**
     * One path for three verbs: POST adds a favourite, PUT removes one and GET lists them by page.
     */
    public static final String FAVOURITE = "favourite";

    public static final String LOGIN = "auth/login";

    /**
     * getDetailById fills both placeholders, so video id 42 with slug "abc" requests
     * videos/42/abc.
     */
    public static final String VIDEO_DETAIL = "videos/{video_id}/{slug}";

    /**
     * Same path as CATEGORY_VIDEO, which VplayServices posts category filters and related-video
     * requests to.
     */
    public static final String SEARCH_VIDEOS = "videos";

    public static final String VIDEO_COMMENT = "videoComments";

    public static final String PROFILE_UPDATE = "customerProfile";

    public static final String HISTORY = "clear_recent_view";

    public static final String PLAYLIST = "playlist";

    /**
     * POST saves a playlist, GET lists saved playlists by page and video_id, and DELETE removes
     * one by playlist_id.
     */
    public static final String CREATE_PLAYLIST = "create_playlist";

    /**
     * POST follows a playlist and PUT unfollows it.
     */
    public static final String PLAYLIST_FOLLOW_UNFOLLOW = "playlists";

    public static final String VIDEOS_PLAYLIST = "create_playlist_videos";

    public static final String PLAYLIST_VIDEO = "playlists/video-playlists/{video_id}";

    public static final String LIKE_VIDEO = "like";

    public static final String DISLIKE_VIDEO = "dislike";

    public static final String DEVICE_TOKEN_REFRESH = "auth/device_token";

    public static final String CHANGE_PASSWRD = "auth/change";

    public static final String FORGOT_PASSWRD = "auth/forgotpassword";

    public static final String REPLYLIST = "replyComments/{comment_id}";

    public static final String PROFILE = "profile";

    public static final String DELETE_COMMENT = "comments/delete/{commentId}";

    public static final String NOTIFICATION = "notifications";

    public static final String DELETE_NOTIFICATIONS = "notification/remove/{id}";

    public static final String NOTIFICATION_SETTINGS = "notification/settings";

    public static final String READ_NOTIFICATIONS = "notification/read/{id}";

    public static final String CLEAR_ALL_NOTIFICATIONS = "notification/remove_all";

    public static final String UPDATE_ISREAD = "notification/isRead";

    public static final String RELAVANT = "relavant";

    public static final String PAYMENT = "getrsaResponse";

    public static final String GET_TIMESTAMP = "title";

    public static final String WATCH_VIDEO = "watchvideo/{video_id}";

    public static final String LIVE_VIDEOS = "livevideos";

    public static final String LIVE_MORE_VIDEOS = "live_more_videos";

    public static final String LIVE_MORE_DATA = "getLivevideos";

    /**
     * POST adds a card, GET lists cards and DELETE removes the card given by the id query.
     */
    public static final String PAYMENTREQUEST = "cards";

    public static final String TRANSACTIONREQUEST = "transactions/records";

    public static final String MORE_VIDEOS = "home_more";

    public static final String GET_VIDEO_COMMENT = "getvideoComments";

    public static final String CANCEL_SUBSCRIPTION = "unsubscription";

    public static final String POST_QUESTIONS = "videoQuestions";

    public static final String CATEGORY_VIDEO = "videos";

    public static final String GET_MQPAYMENTGATEWAY_LIST = "paymentGateways";

    public static final String MQ_PAYMENT_REQUEST_DETAILS = "GetOnlinePaymentRequestDetails";

    public static final String POST_PAYMENTREQ = "GenerateOnlinePaymentReq";

    public static final String GET_PAYMENTDETAILS = "paymentGatewayByDetail";

    public static final String CONTACT_US = "getsiteaddress";

    public static final String CONTACT = "staticContent/contactus";

    public static final String ICINEMA = "tvod_videos";

    /**
     * Has no trailing slash because getXrayList appends "/{videoId}" to it.
     */
    public static final String GET_XRAY = "video/cast";

    public static final String GET_SUBSCRIPTION_LIST = "subscriptions";

    public static final String SUBSCRIPTION = "subscription/add";

    public static final String ABOUT_US = "static/faq_mobile";

    public static final String SEEKPERCENTUPDATE = "tvod_view_count";

    public static final String PURCHASE_VIDEO_PAYMENT = "purchase_video/payment";

    public static final String PURCHASE_VIDEO_RECORDS = "purchase_videos/records";

    /**
     * getSeasonRelated fills slug and season here and sends the page as a query parameter.
     */
    public static final String SEASON_LIST = "season_videos/{slug}/{season}";

    public static final String WEBSEASON_LIST = "webseason_videos/{slug}/{season}";

    public static final String WEB_SERIES_CATEGORY = "childWebseries/{childWebSeriesCategory}";

    public static final String WEB_SERIES_GENRE_LOADMORE = "more_child_webseries";

    public static final String SUB_CATEGORY_LOADMORE = "more_category_videos";

    public static final String WEBSERIESDETAIL = "webseries/{webseriesId}";

    /**
     * Private so the holder of constants cannot be instantiated.
     */
    private ServerUrls() {
    }
}
