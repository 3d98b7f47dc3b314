/*
 * Holds fixed values shared across the app: short lowercase keys, title-case labels, HTML colour
 * fragments, HTTP header names and int codes. AppController uses LANGUAGE, DARK_THEME and
 * MOBILE_DEVICE_ID as preference keys that clearPreferences carries over a wipe, and the three
 * KEY_ update constants as Remote Config default keys. Several names share one value, for example
 * PHONE_NUMBER and MOBILE, or TYPE and VIDEO_TYPE, so any code that compares only the value cannot
 * tell them apart. The class and its nested ApiHeaders have private constructors and serve only as
 * holders of static values.
 */
package com.talranor.app;

/**
 * <p>
 * This is a class for constants used thorughout the application.
 * </p>
 **/

@SuppressWarnings("ALL")
public final class  Constants {

    /**
     * The digit zero as text, not as a number, so it compares equal only to other strings.
     */
    public static final String ZERO = "0";
    public static final String TYPE = "type";
    public static final String OLD_PASS_WRD = "old_password";
    public static final String PASS_WRD = "password";
    public static final String PASS_WRD_CONFIRMATION = "password_confirmation";
    /**
     * Has the same value as MOBILE on the next line, so the two names are interchangeable.
     */
    public static final String PHONE_NUMBER = "phone";
    public static final String MOBILE = "phone";
    public static final String ACCESS_TYPE = "acesstype";
    public static final String STATUS = "status";
    public static final String SEARCH = "search_key";
    public static final String ID = "id";
    public static final String COUNTRY_NAME = "country";
    public static final String USER_MOBILE = "user_mobile";
    public static final String USER_NAME = "name";
    public static final String AGE = "age";
    public static final String USER_ID = "user_id";
    public static final String PROFILE_DOB = "date_of_birth";
    public static final String GENRE_TEXT = "genre";
    public static final String DEVICE_TYPE = "device_type";
    public static final String NEW = "new";
    public static final String RECENT = "recent";
    public static final String TRENDING = "trending";
    public static final String SUB_CATEGORY = "sub_category";
    public static final String CATEGORY = "category";
    public static final String MAIN_CATEGORY = "main_category";
    public static final String PARENT_CATEGORY = "parent_category";
    public static final String PARENT_ID = "parent_id";
    public static final String PAGINATION_NO = "page";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_SLUG = "video_slug";
    /**
     * Has the same value as TYPE.
     */
    public static final String VIDEO_TYPE = "type";
    public static final String SLUG_ID = "slug";
    public static final String CATEGORY_ID = "category_id";
    public static final String ITEM_POSITION = "item_position";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_URL = "video_url";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String SEND_COMMENT = "comment";
    public static final String SEND_QUESTION = "question";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String AUDIO = "audio";
    public static final String PDF = "pdf";
    public static final String WEB_SERIES = "webseries";
    /**
     * Has the same value as DEVICE_TYPE_HEADER.
     */
    public static final String DEVICE_NAME = "Android";
    /**
     * Key that clearPreferences reads with a null default and writes back, so it stays absent
     * after a wipe if it was never stored.
     */
    public static final String MOBILE_DEVICE_ID = "mobile_device_id";
    public static final String EXAM = "exam";
    public static final String MESSAGE = "message";
    public static final String MOBILE_HEADER = "mobile";
    /**
     * Remote Config keys; onCreate gives them defaults of the version_no string resource, false,
     * and the store URL, in that order of these three lines.
     */
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    public static final String PLAY_LIST = "playlist";
    public static final String PLAYLIST_SLUG = "playlist_slug";
    public static final String URL = "url";
    /**
     * Capitalised, so a case-sensitive comparison with a lowercase success value fails.
     */
    public static final String SUCCESS = "Success";
    /**
     * Like the other request and result codes here, this fits in 16 bits, the range support
     * fragments accept for request codes.
     */
    public static final int REQUEST_CODE_PICKER = 2000;
    public static final String USER_EMAIL = "user_email";
    public static final int SOCIAL_LOGIN_SET_RESULT = 123;
    public static final String SOCIAL_LOGIN_USER_ID = "social_user_id";
    public static final String USER_LOGIN_ACCESS_TOKEN = "login_user_access_token";
    public static final String SOCIAL_LOGIN_ACCESS_TOKEN = "token";
    public static final String EMAIL_ID = "email";
    public static final String EMPTY_STRING = "";
    public static final String USING_GOOGLE_PLUS = "google+";
    public static final String USING_FACEBOOK = "fb";
    public static final String IS_SUBSCRIPTION = "isSubscription";
    public static final int FACEBOOK_SET_REQUEST = 321;
    /**
     * Title-case labels that contain spaces, unlike the lowercase keys around them; matching
     * against them needs the exact text, including the spaces.
     */
    public static final String GO_PREMIUM = "Go Premium";
    public static final String HISTORY = "Watch History";
    public static final String SIGN_IN = "Sign In";
    public static final String SAVED_CARD = "Saved Card";
    public static final String SIGN_OUT = "Sign out";
    public static final String SETTINGS = "Settings";
    public static final String CONTACT = "Contact Us";
    public static final String MY_PLAYLIST = "My Playlist";
    public static final String IS_DETAIL = "isDetail";
    public static final String IS_FROM_PURCHASE = "isPurchase";
    /**
     * These request and result codes are all distinct from each other and from
     * REQUEST_CODE_PICKER, SOCIAL_LOGIN_SET_RESULT, FACEBOOK_SET_REQUEST and MAIN_REQUEST_CODE, so
     * each value maps back to one constant.
     */
    public static final int SIGN_UP_SET_REQUEST = 111;
    public static final int LOGIN_SET_RESULT = 121;
    public static final int LOGIN_SET_RESULT_SUBSCRIBE = 921;
    public static final int LOGIN_SET_RESULT_PURCHASE = 933;
    public static final int SIGN_UP_SET_RESULT = 212;
    public static final int PURCHASE_VIDEO_CODE = 182;
    public static final String FROM_DETAIL = "fromDetail";
    public static final String DETAIL_PAGE = "detailPage";
    /**
     * Key that clearPreferences reads through getStringPreference and stores again after the
     * clear.
     */
    public static final String LANGUAGE = "language";
    /**
     * Key that clearPreferences reads through getBooleanPreference and stores again after the
     * clear.
     */
    public static final String DARK_THEME = "dark_theme";
    public static final String MAIN_ACTIVITY = "mainActivity";
    public static final String MENU_TITLE = "title";
    public static final String MENU = "menuid";
    public static final String UPDATE_PROFILE = "update_profile";
    /**
     * Joined with an id between them: base, then id, then FACEBOOK_PROFILE_PICTURE_QUALITY. The
     * base ends in a slash and the suffix starts with one, so id 42 gives the base followed by
     * 42/picture?type=large.
     */
    public static final String FACEBOOK_PROFILE_URL = "http://graph.facebook.com/";
    public static final String FACEBOOK_PROFILE_PICTURE_QUALITY = "/picture?type=large";
    public static final String VIDEO_IS_DOWNLOADED = "isDownloaded";
    public static final String OFFLINE_VIDEO = "Saved Videos";
    public static final String OFFLINE_VIDEO_PATH = "path";
    public static final String PAYMENT_ID = "payment_id";
    public static final String MY_FAVORITE = "My Favourite";
    public static final String TRANSACTIONS = "My Transactions";
    public static final String PAYMENT_PARTY_ID = "party_id";
    public static final String PAYMENT_METHOD_ID = "payment_method_id";
    public static final String AMOUNT = "amount";
    public static final String PAYMENT_CREATED_BY = "created_by";
    public static final String PAYMENT_GATEWAY_ID = "payment_gateway_id";
    public static final String PAYMENT_MERCHANT_ID = "merchant_id";
    public static final String PAYMENT_TRANSACTION_NO = "transaction_no";
    public static final String PAYMENT_REMARKS = "remarks";
    public static final String PAYMENT_GATEWAY_NAME = "payment_gateway_name";
    public static final String PAYMENT_TRANSACTION_TYPE = "transaction_type";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String TRANS_RESULT_REASON = "transaction_result_reason";
    /**
     * Three-way payment outcome: success is 1, cancelled is 0 and failed is -1.
     * FACEBOOK_SET_RESULT and FACEBOOK_FAILURE_RESULT reuse 1 and -1, so a handler cannot tell a
     * payment result from a Facebook result by value alone.
     */
    public static final int RESULT_CODE_PAYMENT_SUCCESS = 1;
    public static final int RESULT_CODE_PAYMENT_FAILED = -1;
    public static final int RESULT_CODE_PAYMENT_CANCELLED = 0;
    public static final String PROFILE_PICTURE = "profile_picture";
    /**
     * Hyphenated value, unlike SUBCAT, whose value is one word.
     */
    public static final String TILE_TYPE = "sub-categories";
    public static final String LOCAL_PATH_FOLDER_NAME = "media";
    /**
     * Has the same text as the videos folder that getDownloadCache spells out literally in its
     * path.
     */
    public static final String LOCAL_PATH_SUB_FOLDER_NAME = "videos";
    public static final String LOCAL_PATH_FILE_MAME = "vplay";
    public static final String CALLING_ACTIVITY = "callingActivity";
    /**
     * Has the same value as EXAM, so the two are interchangeable.
     */
    public static final String MORE_EXAM = "exam";
    public static final String VIEW_MORE_CLICK = "view_more_click";
    public static final int FACEBOOK_SET_RESULT = 1;
    public static final int FACEBOOK_FAILURE_RESULT = -1;
    public static final int MAIN_REQUEST_CODE = 222;
    /**
     * Has the same value as DEVICE_NAME.
     */
    public static final String DEVICE_TYPE_HEADER = "Android";
    public static final String QA = "qa";
    public static final String EXAM_ID = "examid";
    public static final String HOME_API = "home_api";
    public static final String IS_CATEGORY = "isCategory";
    public static final String AUTOPLAY_ON_OFF_STATUS = "autoplay";
    public static final String REFERENCE_KEY = "reference_key";
    public static final String REFERENCE_KEY_EXAM = "Exam";
    public static final String REFERENCE_KEY_BROWSE = "Browse";
    /**
     * A host name with no scheme; a full link needs one prepended.
     */
    public static final String SHARE_DOMAIN = "www.videoshare.example";
    /**
     * MIME type for plain text.
     */
    public static final String TEXT_TYPE = "text/plain";
    /**
     * Upper case with underscores, unlike most key values here.
     */
    public static final String IS_REFRESH_ADAPTER = "NOTIFY_DATA_CHANGE";
    public static final String SORT_BY = "sortby";
    public static final String NOTIFICATION_ON_OFF_STATUS = "notification";
    public static final String NOTIFICATION_COMMENT_ON_OFF_STATUS = "notification_comment";
    public static final String NOTIFICATION_VIDEO_ON_OFF_STATUS = "notification_video";
    public static final String ADAPTER_POSITION = "adapter_position";
    public static final String COMMENTS = "comments";
    public static final String NOTIFICATION_REPLY = "reply_comment";
    public static final String NOTIFICATION_SUBSCRIBE = "subscription";
    public static final String GLOBAL_VIEW_COUNT = "global_view_count";
    public static final String SUBCAT = "subcategory";
    public static final String CAST_MEDIA_PLAYED = "cast_media_played";
    public static final String CUSTOM_NOTIFICATION = "custom";
    public static final String SUBSCRIPTION_CANCEL = "subscription_cancel";
    public static final String LOGGED_IN = "logged_in";
    public static final String PREFERENCE_ID = "preference_id";

    /**
     * Has the same value as MOBILE_HEADER.
     */
    public static final String ACCESS_MOBILE = "mobile";
    public static final String WORD = "word";
    public static final String INTERNET_FAILURE = "InternetFailure";

    /**
     *<p>
     * This static class represents the list of constants used as headers used for
     * API communication
     * </p>
     *
     */
    public static final class ApiHeaders{

        /**
         * Custom header names. HTTP header names match without regard to case, so their upper-case
         * spelling has no effect on the wire.
         */
        public static final String VPLAY_DEVICE_TYPE = "X-DEVICE-TYPE";
        public static final String VPLAY_MOBILE_APP = "X-REQUEST-TYPE";
        public static final String VPLAY_USER_ID = "X-USER-ID";
        /**
         * Ends in a space, so BEARER + token gives Bearer abc123 as the value of the header named
         * by VPLAY_ACCESS_TOKEN.
         */
        public static final String BEARER = "Bearer ";
        /**
         * Standard HTTP Accept header name.
         */
        public static final String ACCEPT = "Accept";
        public static final String VPLAY_ACCESS_TOKEN = "Authorization";
        public static final String X_LANGUAGE_CODE = "X-LANGUAGE-CODE";
        /**
         *Private constructor
         */
        private ApiHeaders(){

        }
    }

    /**
     * The BLUE, LIGHT_GREY and LIGHT_GREY_DARK openers include a bold tag and pair with
     * HTML_HEAD_CLOSE. GREEN and LIGHT_BLACK have no bold tag and pair with
     * HTML_HEAD_CLOSE_NO_BOLD. Example: HTML_HEAD_GREEN + Done + HTML_HEAD_CLOSE_NO_BOLD wraps
     * Done in matched medium and font elements.
     */
    public static final String HTML_HEAD_BLUE = "<medium><b><font color='#485EC4'>";
    public static final String HTML_HEAD_GREEN = "<medium><font color='#23CD63'>";
    public static final String HTML_HEAD_LIGHT_GREY = "<medium><b><font color='#434343'>";
    /**
     * Same tags as LIGHT_GREY, but with the colour set to white.
     */
    public static final String HTML_HEAD_LIGHT_GREY_DARK = "<medium><b><font color='#FFFFFF'>";
    public static final String HTML_HEAD_LIGHT_BLACK = "<medium><font color='#4d5559'>";
    /**
     * Closes in reverse order of the bold openers: font first, then bold, then medium; using it
     * after GREEN or LIGHT_BLACK leaves an unmatched bold close.
     */
    public static final String HTML_HEAD_CLOSE = "</font></b></medium>";
    public static final String HTML_HEAD_CLOSE_NO_BOLD = "</font></medium>";


    public static final String COUNTRY_CODE = "country_code";
    /**
     * camelCase value, unlike the snake_case value of VIDEO_ID.
     */
    public static final String VIDEO_ID_EXAM = "videoId";
    public static final String RECORDED_VIDEOS = "recorded_videos";
    public static final String LIVE_VIDEOS = "live_videos";
    public static final String LIVE_TIME = "live_time";
    public static final String VIDEO_CREATED_AT = "video_created_at";
    public static final String SECTION_ONE = "section_one";
    public static final String SECTION_TWO = "section_two";
    public static final String SECTION_THREE = "section_three";
    public static final String NOTIFICATION_TYPE_LIVE = "live";
    public static final String PROGRESS_UPDATE = "progress_update";
    public static final String COMPLETE_PERCENTAGE = "complete_percentage";
    /**
     * DOWNLOAD_COMPLETE and DOWNLOAD_COMPLETED differ by one letter, so they are separate keys.
     */
    public static final String DOWNLOAD_COMPLETE = "download_complete";
    public static final String DOWNLOAD_INCOMPLETE = "download_incomplete";
    public static final String DOWNLOAD_COMPLETED = "download_completed";
    public static final String PARAM_PROGRESS = "progress";
    public static final String IS_SUBSCRIBED_USER = "is_subscribed";
    public static final String IS_SOCIAL_LOGIN = "social_login";
    public static final String LOGIN_TYPE = "login_type";
    public static final String NORMAL_LOGIN = "normal";
    public static final String OPR_STATUS = "opr_status";
    public static final String BROADCAST_RECEIVER_NOTIFICATION_COUNT = "broadcast_notification_count";

    public static final String CAST_SESSION = "cast_session";

    /**
     * Private constructor since this is not to be instantiated.
     */
    private Constants() {

    }

}
