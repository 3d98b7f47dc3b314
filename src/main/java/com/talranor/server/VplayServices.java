package com.talranor.server;

import com.talranor.model.TransactionResponse;
import com.talranor.model.TvodResponse;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VplayServices {

    /**
     * API to call live videos service.
     *
     * @return UserResponse object
     */
    @POST(ServerUrls.LIVE_VIDEOS)
    Call<UserResponse> liveVideos();

    /**
     * API to call login service.
     *
     * @param mapString Map<String, String> with information about user
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.LOGIN)
    Call<UserResponse> login(@FieldMap HashMap<String, String> mapString);

    /**
     * API to call change password service.
     *
     * @param mapString Map<String, String> with information about user
     * @return UserResponse object
     */
    @FormUrlEncoded
    @PUT(ServerUrls.CHANGE_PASSWRD)
    Call<UserResponse> changePassword(@FieldMap Map<String, String> mapString);

    /**
     * API to update the device token.
     *
     * @param mapString Map<String, String> with information about user
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.DEVICE_TOKEN_REFRESH)
    Call<UserResponse> onTokenRefresh(@FieldMap HashMap<String, String> mapString);

    /**
     * API to call home page banner service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.HOME_BANNER)
    Call<UserResponse> getHomePageBanner();

    /**
     * API to call home page service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.HOME)
    Call<UserResponse> getHomePage();

    /**
     * API to call home page user data service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.HOME_USER)
    Call<UserResponse> getHomePageUserData();

    /**
     * API to load more live videos.
     *
     * @param page the page to load
     * @return UserResponse object
     */
    @GET(ServerUrls.LIVE_MORE_VIDEOS)
    Call<UserResponse> getLiveLoadMore(@Query("page") String page);

    /**
     * API to call more live videos service.
     *
     * @param mapDetails Map<String, String> with request details
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.LIVE_MORE_DATA)
    Call<UserResponse> getLiveMoreVideos(@FieldMap Map<String, String> mapDetails);

    /**
     * API to call category list service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.CATEGORY_LIST)
    Call<UserResponse> getCategoriesList();

    /**
     * API to call sub-category list service.
     *
     * @param category a parameter to give category
     * @return UserResponse object
     */
    @GET(ServerUrls.SUB_CATEGORY_LIST)
    Call<UserResponse> getSubCategoryList(@Query("category") String category, @Query("is_web_series") String is_web_series, @Query("section") String section);

    /**
     * API to load more sub-category videos.
     *
     * @param category a parameter to give category
     * @return UserResponse object
     */
    @GET(ServerUrls.SUB_CATEGORY_LOADMORE)
    Call<UserResponse> getMoreVideos(@Query("type") String type, @Query("page") String page, @Query("category") String category, @Query("is_web_series") String is_web_series);

    /**
     * API to call search service.
     *
     * @param searchText the text to search for
     * @return UserResponse object
     */
    @GET(ServerUrls.SEARCH_NEW)
    Call<UserResponse> getSearchResult(@Query("q") String searchText, @Query("page") String page);

    /**
     * API to call view all sub-category videos list service.
     *
     * @param type a parameter to give type
     * @return VideoViewAllResponse object
     */
    @GET(ServerUrls.MORE_VIDEOS)
    Call<VideoViewAllResponse> getAllVideos(@Query("type") String type, @Query("page") String page);

    /**
     * API to load more sub-category videos of a genre.
     *
     * @param type     a parameter to give type for subcategory videos list
     * @param page     a parameter to give page for subcategory videos list
     * @param genre    a parameter to give genre for subcategory videos list
     * @param category a parameter to give category for subcategory videos list
     * @return UserResponse object
     */
    @GET(ServerUrls.SUB_CATEGORY_LOADMORE)
    Call<UserResponse> getMoreVideosGenre(@Query("type") String type, @Query("page") String page, @Query("genre") String genre, @Query("category") String category, @Query("is_web_series") String is_web_series);

    /**
     * API to load more web series of a genre.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.WEB_SERIES_GENRE_LOADMORE)
    Call<UserResponse> getWebSeriesGenreLoadMore(@Query("type") String type, @Query("page") int page, @Query("category") String category, @Query("genre") String genre);

    /**
     * API to call related and trending videos service.
     *
     * @param videoId Map<String, String> with request details
     * @return VideoViewAllResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.VIDEO_LIST)
    Call<VideoViewAllResponse> getVideoDetails(@FieldMap Map<String, String> videoId);

    /**
     * API to call sign up service.
     *
     * @param mapDetails Map<String, String> with sign up details
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.SIGN_UP)
    Call<UserResponse> getUserDetails(@FieldMap Map<String, String> mapDetails);

    /**
     * API to call forgot password service.
     *
     * @param mapString Map<String, String> with information about user
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.FORGOT_PASSWRD)
    Call<UserResponse> forgotPassword(@FieldMap Map<String, String> mapString);

    /**
     * API to call video questions service.
     *
     * @param videoQues Map<String, Integer> with request details
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.POST_QUESTIONS)
    Call<UserResponse> getVideoListdetails(@FieldMap Map<String, Integer> videoQues);

    /**
     * API to get video comments.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.GET_VIDEO_COMMENT)
    Call<UserResponse> getVideoComment(@Query("video_id") int videoId, @Query("page") int page);

    /**
     * API to store a video comment.
     *
     * @param mapString Map<String, String> with comment details
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.VIDEO_COMMENT)
    Call<UserResponse> storeVideoComment(@FieldMap Map<String, String> mapString);

    /**
     * API to call favourite service.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.FAVOURITE)
    Call<UserResponse> addFavourite(@FieldMap Map<String, Integer> mapString);

    /**
     * API to call favourite service.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @PUT(ServerUrls.FAVOURITE)
    Call<UserResponse> removeFavourite(@FieldMap Map<String, Integer> mapString);

    /**
     * API to call get favourite list service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.FAVOURITE)
    Call<UserResponse> getFavouriteList(@Query("page") int page);

    /**
     * API to call profile update service.
     *
     * @return UserResponse object
     */
    @Multipart
    @POST(ServerUrls.PROFILE_UPDATE)
    Call<UserResponse> updateProfileDetails(@Part("profile_picture") RequestBody file,
                                            @Part("name") RequestBody name,
                                            @Part("phone") RequestBody mobile,
                                            @Part("age") RequestBody age,
                                            @Part("email") RequestBody email,
                                            @Part("country_code") RequestBody countryCodeName,
                                            @Part("country") RequestBody countryName);


    @Multipart
    @POST(ServerUrls.PROFILE_UPDATE)
    Call<UserResponse> updateProfileDetails(@Part MultipartBody.Part file,
                                            @Part("name") RequestBody name,
                                            @Part("phone") RequestBody mobile,
                                            @Part("age") RequestBody age,
                                            @Part("email") RequestBody email,
                                            @Part("country_code") RequestBody countryCodeName,
                                            @Part("country") RequestBody countryName);

    /**
     * API to call category wise videos.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.CATEGORY_VIDEO)
    Call<UserResponse> getCategoryVideos(@FieldMap Map<String, String> filterMap);

    /**
     * API to call remove history.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.HISTORY)
    Call<UserResponse> removeHistory(@FieldMap Map<String, String> filterMap);

    /**
     * API to call clear all notification.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.CLEAR_ALL_NOTIFICATIONS)
    Call<UserResponse> clearAllNotification();

    /**
     * API to call notification.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.NOTIFICATION)
    Call<UserResponse> getNotificationList(@Query("page") int page);

    /**
     * API to call notification settings.
     *
     * @return UserResponse object
     */
    @POST(ServerUrls.NOTIFICATION_SETTINGS)
    Call<UserResponse> notifySettings();

    /**
     * API to call notification settings.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.NOTIFICATION_SETTINGS)
    Call<UserResponse> notifySettings(@FieldMap Map<String, String> mapString);

    /**
     * API to call delete notification.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.DELETE_NOTIFICATIONS)
    Call<UserResponse> deleteNotification(@Path("id") String id);

    /**
     * API to call read notification.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.READ_NOTIFICATIONS)
    Call<UserResponse> readNotification(@Path("id") String id);

    /**
     * API to call update read status.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.UPDATE_ISREAD)
    Call<UserResponse> setReadStatus(@FieldMap Map<String, String> filterMap);

    /**
     * API to call like.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.LIKE_VIDEO)
    Call<UserResponse> likeVideo(@FieldMap Map<String, Integer> mapString);

    /**
     * API to call playlist.
     *
     * @return UserResponse object
     */
    @POST(ServerUrls.PLAYLIST)
    Call<UserResponse> getPlaylistDetails();

    /**
     * API to call dislike.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.DISLIKE_VIDEO)
    Call<UserResponse> dislikeVideo(@FieldMap Map<String, Integer> mapString);


    /**
     * API to call add to playlist.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.CREATE_PLAYLIST)
    Call<UserResponse> savePlayList(@FieldMap Map<String, String> mapString);

    /**
     * API to call saved playlists.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.CREATE_PLAYLIST)
    Call<UserResponse> getSavedPlaylist(@Query("page") String page, @Query("video_id") String video_id);

    /**
     * API to call playlist.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.PLAYLIST)
    Call<UserResponse> getPlaylistDetails(@FieldMap Map<String, String> map);

    /**
     * API to call playlist videos.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.VIDEOS_PLAYLIST)
    Call<UserResponse> getVideosPlaylist(@Query("page") String page, @Query("playlist_id") String playlist_id);


    /**
     * API to remove a video from a playlist.
     *
     * @return UserResponse object
     */
    @DELETE(ServerUrls.VIDEOS_PLAYLIST)
    Call<UserResponse> removeVideosPlaylist(@Query("video_id") String video_id, @Query("playlist_id") String playlist_id);

    /**
     * API to call delete playlist.
     *
     * @return UserResponse object
     */
    @DELETE(ServerUrls.CREATE_PLAYLIST)
    Call<UserResponse> deletePlaylist(@Query("playlist_id") String playlist_id);

    /**
     * API to call follow playlist.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.PLAYLIST_FOLLOW_UNFOLLOW)
    Call<UserResponse> followPlaylist(@FieldMap Map<String, Integer> mapString);

    /**
     * API to call unfollow playlist.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @PUT(ServerUrls.PLAYLIST_FOLLOW_UNFOLLOW)
    Call<UserResponse> unFollowPlaylist(@FieldMap Map<String, Integer> mapString);


    /**
     * API to call playlist videos.
     *
     * @return VideoViewAllResponse object
     */
    @GET(ServerUrls.PLAYLIST_VIDEO)
    Call<VideoViewAllResponse> getPlaylistVideo(@Path("video_id") String video_id, @Query("page") int page);

    /**
     * API to call Reply video comment service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.REPLYLIST)
    Call<UserResponse> getReplyList(@Path("comment_id") String comment_id, @Query("page") String page);

    /**
     * API to call profile details service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.PROFILE)
    Call<UserResponse> getProfileDetails();

    /**
     * API to call delete comment service.
     *
     * @return UserResponse object
     */
    @DELETE("videoComments/{commentId}")
    Call<UserResponse> deleteComment(@Path("commentId") String commentId);

    /**
     * API to call watch video service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.WATCH_VIDEO)
    Call<UserResponse> watchVideo(@Path("video_id") String video_id);

    /**
     * API to call payment request service.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.PAYMENTREQUEST)
    Call<UserResponse> postPaymentRequest(@FieldMap Map<String, String> mapString);

    /**
     * API to get payment list.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.PAYMENTREQUEST)
    Call<UserResponse> getCardList();

    /**
     * API to call delete card.
     *
     * @return UserResponse object
     */
    @DELETE(ServerUrls.PAYMENTREQUEST)
    Call<UserResponse> deleteCard(@Query("id") int id);

    /**
     * API to call purchase video records.
     *
     * @return TransactionResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.PURCHASE_VIDEO_RECORDS)
    Call<TransactionResponse> getPurchaseVideoRecords(@FieldMap HashMap<String, String> mapString);

    /**
     * API to call server timestamp service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.GET_TIMESTAMP)
    Call<UserResponse> getServerTimeStamp();

    /**
     * API to call xray list.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.GET_XRAY + "/{videoId}")
    Call<UserResponse> getXrayList(@Path("videoId") String videoId);

    /**
     * API to call relevant videos.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.RELAVANT)
    Call<UserResponse> getMoreRelavantVideoDetails(@FieldMap Map<String, String> mapString);

    /**
     * API to call related videos.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.CATEGORY_VIDEO)
    Call<UserResponse> getMoreRelatedDetails(@FieldMap Map<String, String> mapString);

    /**
     * API to call transactions details request service.
     *
     * @return TransactionResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.TRANSACTIONREQUEST)
    Call<TransactionResponse> postTransactionRequest(@FieldMap Map<String, String> mapString);

    /**
     * API to call subscribe plan service.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.SUBSCRIPTION)
    Call<UserResponse> subscribePlan(@FieldMap Map<String, String> mapString);

    /**
     * API to call cancel subscription service.
     *
     * @return UserResponse object
     */
    @DELETE(ServerUrls.CANCEL_SUBSCRIPTION)
    Call<UserResponse> cancelSubscription();

    /**
     * API to get Subscription List.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.GET_SUBSCRIPTION_LIST)
    Call<UserResponse> getSubscriptionList();

    /**
     * API to call post questions service.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.POST_QUESTIONS)
    Call<UserResponse> getVideoQuestions(@FieldMap Map<String, String> mapString);

    /**
     * API to call payment gateway list service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.GET_MQPAYMENTGATEWAY_LIST)
    Call<UserResponse> getMQPaymentGateway();

    /**
     * API to call payment gateway details service.
     *
     * @return UserResponse object
     */
    @POST(ServerUrls.GET_PAYMENTDETAILS)
    Call<UserResponse> getMQPaymentGatewayDetails(@Query("gatewayId") String id);

    /**
     * API to call payment request details service.
     *
     * @return UserResponse object
     */
    @POST(ServerUrls.MQ_PAYMENT_REQUEST_DETAILS)
    Call<UserResponse> getMQPaymentRequestDetails(@Query("trackId") String trackId);

    /**
     * API to call sendMQPaymentRequest service.
     *
     * @return UserResponse object
     */
    @POST(ServerUrls.POST_PAYMENTREQ)
    Call<UserResponse> sendMQPaymentRequest(@Query("amount") String amount,
                                            @Query("merchantId") String merchantId,
                                            @Query("gatewayId") String gatewayId,
                                            @Query("reqServer") String reqServer);

    /**
     * API to call site address service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.CONTACT_US)
    Call<UserResponse> getAddress();

    /**
     * API to call video details service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.VIDEO_DETAIL)
    Call<UserResponse> getDetailById(@Path("video_id") String videoId, @Path("slug") String slug);

    /**
     * API to submit the contact form.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.CONTACT)
    Call<UserResponse> submitContactForm(@FieldMap Map<String, String> contact);

    /**
     * API to call icinema service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.ICINEMA)
    Call<UserResponse> getICinemaList(@Query("page") int page);

    /**
     * API to call season list service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.SEASON_LIST)
    Call<UserResponse> getSeasonRelated(@Path("slug") String slug, @Path("season") String season, @Query("page") int page);

    /**
     * API to call web-season list service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.WEBSEASON_LIST)
    Call<UserResponse> getWebSeasonRelated(@Path("slug") String slug, @Path("season") String season, @Query("page") int page);

    /**
     * API to call seekpercentage update service.
     *
     * @return TvodResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.SEEKPERCENTUPDATE)
    Call<TvodResponse> storeSeekPercent(@Field("transaction_id") String trackId, @Field("complete_percentage") int percentage);

    /**
     * API to call web-series category service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.WEB_SERIES_CATEGORY)
    Call<UserResponse> getWebSeriesCategory(@Path("childWebSeriesCategory") String childWebSeriesCategory, @Query("page") int page, @Query("section") String section);

    /**
     * API to call purchase video service.
     *
     * @return UserResponse object
     */
    @FormUrlEncoded
    @POST(ServerUrls.PURCHASE_VIDEO_PAYMENT)
    Call<UserResponse> purchaseVideoPlan(@FieldMap HashMap<String, String> mapString);

    /**
     * API to call web series detail service.
     *
     * @return UserResponse object
     */
    @GET(ServerUrls.WEBSERIESDETAIL)
    Call<UserResponse> getWebSeries(@Path("webseriesId") String webseriesId);
}
