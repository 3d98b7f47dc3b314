/*
 * The video detail page. It reads the video id and mode extras from the launching intent, loads the
 * video through DetailPresenter and fills in title, description, genre, category, starring, publish
 * date, views, like and dislike counts, the premium badge and the related (or playlist, or season)
 * list. Play goes through the login, subscription, purchase and restriction gates and then adds a
 * PlayerFragment into the transaction container. Favourite, playlist, share, comments with replies
 * and questions, x-ray, trailer, live countdown, buy and save all start here.
 */
package com.talranor.detailpage.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alsavio.PlayerFragment;
import com.alsavio.TrailerActivity;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.commentfragment.presenter.CommentsFragmentAdapter;
import com.talranor.commentfragment.presenter.ReplyListAdapter;
import com.talranor.detailpage.presenter.DetailPresenter;
import com.talranor.favouriteapi.presenter.FavouritePresenter;
import com.talranor.favouriteapi.view.IFavouriteView;
import com.talranor.home.presenter.RecentVideosAdapter;
import com.talranor.interfaces.FavouriteVideo;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.VideoDao;
import com.talranor.login.view.LoginActivity;
import com.talranor.model.CommentData;
import com.talranor.model.Data;
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.model.TvodData;
import com.talranor.model.TvodResponse;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoDetails;
import com.talranor.model.VideoPaymentInfo;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.model.XRay;
import com.talranor.morevideodetails.presenter.MoreVideoPresenter;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.payment.view.CheckOutActivity;
import com.talranor.playlist.view.DialogPlayList;
import com.talranor.relatedvideos.view.RelatedVideoView;
import com.talranor.subscription.view.SubscriptionActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Fields not declared here, such as loggedIn, videoId, downloadTracker and the views, come from
 * DetailPageHelper; each presenter or adapter callback below finishes a request started here, with
 * videoDetails, relatedList and commentList carrying the state between a request and its reply.
 */
public class DetailPageActivity extends DetailPageHelper implements IDetailView, IFavouriteView, FavouriteVideo,
        RecentVideosAdapter.LoadMoreListener, RecentVideosAdapter.OnRelatedVideoSelected,
        CommentsFragmentAdapter.ReplyComment, CommentsFragmentAdapter.LoadMoreListener,
        ReplyListAdapter.DeleteReply, RelatedVideoView {

    /**
     * parseDate reads publish dates, live start times and the caller's server time with this
     * pattern.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * onActivityResult matches these screens by result code (921 after a subscription, 182 after a
     * purchase) rather than by these request codes.
     */
    private static final int REQUEST_SUBSCRIPTION = 203;
    private static final int REQUEST_CHECKOUT = 181;

    private DetailPresenter detailPresenter;
    private FavouritePresenter favouritePresenter;
    private MoreVideoPresenter moreVideoPresenter;

    /**
     * The loaded video and its purchase state; null until the first detail reply arrives.
     */
    private VideoDetails videoDetails;
    /**
     * Null when the reply has no payment info; canWatch then treats a priced video as not bought.
     */
    private VideoPaymentInfo paymentInfo;
    /**
     * 1 only when the video's getIsDemo() is 1, 0 otherwise, including null; a premium video
     * passes canWatch only when this is 1.
     */
    private int isSubscribed;
    /**
     * Views of a bought video: the user's count and the limit; a limit of 0 means no limit in
     * canWatch.
     */
    private int userViewCount, globalViewCount;

    /**
     * videoUrl comes first from the intent, then from the details' HLS URL, a changed video or the
     * offline row.
     */
    private String videoUrl, bannerImage, videoTitle;
    private String playlistId, playlistTitle, serverTime, scheduledLiveTime;
    private boolean isLive, isCurrentLive, isOffline, isPlayList, isSeries;
    /**
     * Set when the next detail reply should start playback at once (next episode, a finished
     * subscription or purchase).
     */
    private boolean playOnLoad;
    /**
     * finishPage compares this with loggedIn to tell whether a login or logout happened on this
     * page.
     */
    private boolean loggedInAtStart;

    // related, playlist or season list and its paging
    private final List<HomePageData> relatedList = new ArrayList<>();
    private final List<HomePageData> seasonsList = new ArrayList<>();
    /**
     * Rebuilt on every detail reply; null until the first one arrives.
     */
    private RecentVideosAdapter recentVideosAdapter;
    /**
     * relatedPage is the next page to request (the current page + 1); seasonId selects the season
     * that onLoadMore pages through.
     */
    private int relatedPage = 1, seasonId;
    /**
     * Keeps onLoadMore from starting a second request; cleared when a page arrives or a season
     * call fails.
     */
    private boolean relatedLoading;

    // comments and replies; both lists are shown in the comment recycler, one at a time
    private final List<Data> commentList = new ArrayList<>();
    private final List<Data> replyList = new ArrayList<>();
    private CommentsFragmentAdapter commentsAdapter;
    private ReplyListAdapter replyListAdapter;
    /**
     * The comment whose replies are shown; null while the reply view is closed.
     */
    private String replyParentId;
    /**
     * replyPage is the next reply page and replyLastPage its bound; deletedPosition holds the row
     * of the delete in flight, so one delete is tracked at a time.
     */
    private int commentTotal, replyPage = 1, replyLastPage = 1, deletedPosition;
    private boolean replyLoading;
    /**
     * findViewById gives null when the layout has no such view, which is why postComment checks
     * it.
     */
    private CheckBox askQuestion;

    private List<XRay> xrayList = new ArrayList<>();
    private PlayerFragment playerFragment;
    /**
     * Non-null only while a countdown to a scheduled live start runs.
     */
    private CountDownTimer liveTimer;
    /**
     * The layout's own save icon, kept so setDownloadState can put it back after the downloaded
     * icon was shown.
     */
    private Drawable saveIconDefault;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper sets the layout and binds this activity's binding, so nothing is bound here.
        super.onCreate(savedInstanceState);
        // Captured right after the helper's setup, before any login from this page can change
        // loggedIn.
        loggedInAtStart = loggedIn;
        detailPresenter = new DetailPresenter(this);
        favouritePresenter = new FavouritePresenter(this);
        moreVideoPresenter = new MoreVideoPresenter(this);
        askQuestion = findViewById(R.id.ask_question);
        saveIconDefault = saveIcon.getDrawable();
        // Taps on the check box go to favourite_layout, which decides the new state.
        favouriteStatus.setClickable(false);

        // The related, playlist or episode list scrolls horizontally.
        recentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new CommentsFragmentAdapter(R.layout.item_video_comment, this, commentList, this, this);
        commentsRecycler.setAdapter(commentsAdapter);
        commentsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Replies page in when their list is scrolled to its end.
                if (recyclerView.getAdapter() == replyListAdapter && !recyclerView.canScrollVertically(1)
                        && replyPage <= replyLastPage && !replyLoading) {
                    // replyLoading blocks a second request until onSuccessGetReply; paging stops
                    // past the last page, e.g. after page 3 of 3 replyPage is 4 and replyLastPage
                    // is 3.
                    loadReplies(replyPage);
                }
            }
        });
        setClickListeners();

        // readIntent must run before loadDetail, which reads the isOffline and videoId values it
        // sets.
        readIntent();
        loadDetail();
    }

    private void setClickListeners() {
        shareIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the short link exists the helper's error message is shown.
                Utils.shareIntent(shortLinkUri != null ? shortLinkUri.toString() : null, DetailPageActivity.this);
            }
        });
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyVideo();
            }
        });
        watchTrailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailer opens only after the details have loaded, since its URL comes from
                // them.
                if (videoDetails == null) {
                    return;
                }
                Intent intent = new Intent(DetailPageActivity.this, TrailerActivity.class);
                intent.putExtra("trailer_uri", videoDetails.getTrailerUrl());
                startActivity(intent);
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveVideo();
            }
        });
    }

    /**
     * The video id comes as an int from most callers and as a String from some, so both are
     * accepted. Live callers also pass the title and description shown before the details load.
     */
    private void readIntent() {
        // A launch without extras reads every value as absent instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Object id = extras.get(getString(R.string.video_id));
        // E.g. the String "42" and the int 42 both give 42; an absent value or any other type
        // gives 0.
        videoId = id instanceof String ? Integer.parseInt((String) id) : id instanceof Integer ? (Integer) id : 0;
        videoUrl = extras.getString("url");
        bannerImage = extras.getString(getString(R.string.bitmap_images));
        // Either the live flag or a live notification type makes the page live.
        isLive = extras.getBoolean(getString(R.string.livemodule), false)
                || Constants.NOTIFICATION_TYPE_LIVE.equals(extras.getString(getString(R.string.video_type)));
        isCurrentLive = extras.getBoolean("isCurrentLive", false);
        serverTime = extras.getString("serverTime");
        scheduledLiveTime = extras.getString("scheduled_live_time");
        isOffline = extras.getBoolean(getString(R.string.is_offline), false);
        isPlayList = extras.getBoolean(getString(R.string.is_play_list), false);
        playlistId = extras.getString(getString(R.string.playlist_id));
        playlistTitle = extras.getString(getString(R.string.play_list_title));
        if (isLive) {
            videoTextTitle.setText(extras.getString(getString(R.string.live_video_title)));
            videoTextDescription.setText(extras.getString(getString(R.string.live_video_desc)));
            // A live caller may send only a thumbnail, which then serves as the banner.
            if (bannerImage == null) {
                bannerImage = extras.getString(getString(R.string.video_thumb_image));
            }
        }
        // The banner shows while the details load; setVideoDetails replaces it with the poster.
        Utils.glideLoadImage(this, bannerImage, videoImage);
    }

    private void loadDetail() {
        // An offline copy is shown from the local row, with no server call.
        if (isOffline) {
            showOfflineVideo();
            return;
        }
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        // An empty slug is sent as "0"; the server finds the video by its id.
        detailPresenter.onGetDetails(this, String.valueOf(videoId), "", "");
    }

    /**
     * Offline mode reads the saved row of this user; only what the row holds is shown and the
     * online sections are hidden.
     */
    private void showOfflineVideo() {
        downloadedVideo = AppDatabase.getAppDatabase(getApplicationContext()).videoDao()
                .loadDownloadedVideo(videoId, AppController.getIntegerPreferences("user_id", 0));
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // With no saved row for this user, only the error view with its back icon is shown.
        if (downloadedVideo == null) {
            errorMessage.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
            return;
        }
        // The saved row's URL is what playVideo hands to the player, which reads it through the
        // cache factory for offline copies.
        videoUrl = downloadedVideo.getVideoUrl();
        videoTitle = downloadedVideo.getVideoTitle();
        videoTextTitle.setText(videoTitle);
        videoTextDescription.setText(downloadedVideo.getVideoDesc());
        setStarring(downloadedVideo.getVideoStarring());
        Utils.glideLoadImage(this, downloadedVideo.getPosterImage(), videoImage);
        // The sections that need the server are hidden; the play button stays as laid out.
        offlineTextImage.setVisibility(View.VISIBLE);
        favouriteShareSection.setVisibility(View.GONE);
        likeLinearLayout.setVisibility(View.GONE);
        commentSelLayout.setVisibility(View.GONE);
        relatedVideosParent.setVisibility(View.GONE);
        publishLayout.setVisibility(View.GONE);
        genreLayout.setVisibility(View.GONE);
    }

    //region detail
    @Override
    public void onSuccessDetailPresenter(boolean success, Response<UserResponse> response) {
        // videoDetails and paymentInfo are replaced on every reply, and each setter below reads
        // them.
        User user = response.body().getUserDetails();
        videoDetails = user.getVideo();
        paymentInfo = user.getVideoPaymentInfo();
        isSubscribed = isOne(videoDetails.getIsDemo()) ? 1 : 0;
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        parentDetailsLayout.setVisibility(View.VISIBLE);

        setVideoDetails();
        setLikeViews();
        setPaymentViews();
        // setSeasons runs before setRelatedVideos: it sets isSeries, which onLoadMore reads, and
        // its episodes heading yields to the playlist title that setRelatedVideos writes.
        setSeasons(user);
        setRelatedVideos(user.getRelated());
        // Runs after setVideoDetails, because it reads the restriction text's visibility set
        // there.
        setDownloadState();
        // Runs last among the setters, so a running countdown can hide the play button that
        // setVideoDetails showed.
        setLiveState();
        // A missing comment count shows as 0.
        commentTotal = videoDetails.getCommentsCount() == null ? 0 : videoDetails.getCommentsCount();
        tvCommentsCounts.setText(String.valueOf(commentTotal));

        // The x-ray list arrives later in onXrayApiSuccess, which passes it to a running player.
        detailPresenter.getXrayList(this, String.valueOf(videoId));
        String thumb = videoDetails.getThumbnailImage() == null ? "" : videoDetails.getThumbnailImage();
        buildDeepLink(Utils.createShareUri(String.valueOf(videoId), videoDetails.getSlug(), this), this,
                thumb, videoTitle, videoDetails.getShortDescription());
        // Cleared before the call so that a later reply does not start playback again; OnPlayClick
        // still applies every gate.
        if (playOnLoad) {
            playOnLoad = false;
            OnPlayClick();
        }
    }

    private void setVideoDetails() {
        // The details' HLS playlist URL replaces the one the intent gave.
        videoUrl = videoDetails.getHlsPlayListUrl();
        videoTitle = videoDetails.getTitle();
        videoTextTitle.setText(videoTitle);
        String description = videoDetails.getDescription();
        // The resizable text keeps the full text in the tag, so a new video clears it first.
        videoTextDescription.setTag(null);
        videoTextDescription.setText(description);
        // Only a description longer than 200 characters collapses to 3 lines with the read-more
        // link.
        if (description != null && description.length() > 200) {
            Utils.makeTextViewResizable(this, videoTextDescription, 3, getString(R.string.read_more_text), true, scrollView);
        }
        String genre = videoDetails.getGenreName();
        genreName.setText(genre);
        genreLayout.setVisibility(TextUtils.isEmpty(genre) ? View.GONE : View.VISIBLE);
        String category = videoDetails.getCategoryName();
        tvCategoryType.setText(category);
        tvCategoryType.setVisibility(TextUtils.isEmpty(category) ? View.GONE : View.VISIBLE);
        // The bullet between genre and category shows only when both are present.
        bulletTextView.setVisibility(TextUtils.isEmpty(genre) || TextUtils.isEmpty(category) ? View.GONE : View.VISIBLE);
        setStarring(videoDetails.getStarring());
        String published = formatDate(videoDetails.getPublishedOn());
        publishValue.setText(published);
        // An unreadable or missing date hides the publish row.
        publishLayout.setVisibility(published == null ? View.GONE : View.VISIBLE);
        viewsValue.setText(Utils.withSuffix(videoDetails.getViewCount()));
        premiumText.setVisibility(isOne(videoDetails.getIsPremium()) ? View.VISIBLE : View.GONE);
        // Set from the server's flag; the box itself ignores taps.
        favouriteStatus.setChecked(isOne(videoDetails.getIsFavourite()));
        Utils.glideLoadImage(this, videoDetails.getPosterImage(), videoImage);
        watchTrailerButton.setVisibility(isOne(videoDetails.getTrailerStatus())
                && !TextUtils.isEmpty(videoDetails.getTrailerUrl()) ? View.VISIBLE : View.GONE);
        // Play, geo-fence and proxy restrictions block playback and saving on this device.
        boolean restricted = videoDetails.getIsPlayRestricted() == 1 || videoDetails.getGeoFenceStatus() == 1
                || videoDetails.getProxyRestrictionStatus() == 1;
        // setDownloadState later reads this text's visibility as the restricted flag.
        geoFenceText.setVisibility(restricted ? View.VISIBLE : View.GONE);
        playButton.setVisibility(restricted ? View.GONE : View.VISIBLE);
        saveLayout.setVisibility(restricted ? View.GONE : View.VISIBLE);
    }

    /**
     * The label and its value show or hide together.
     */
    private void setStarring(String starringText) {
        descStaring.setText(starringText);
        int visibility = TextUtils.isEmpty(starringText) ? View.GONE : View.VISIBLE;
        descStaring.setVisibility(visibility);
        starring.setVisibility(visibility);
    }

    /**
     * Server dates show as "MMM dd, yyyy"; an unreadable date gives null.
     */
    private String formatDate(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? null : new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(parsed);
    }

    /**
     * Server dates are yyyy-MM-dd HH:mm:ss; a missing or unreadable date gives null.
     */
    private static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Parsed in the device's default time zone and locale.
            return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            // Logged rather than thrown: formatDate hides the row on null and parseTime falls
            // back.
            Logger.logError(e);
            return null;
        }
    }

    /**
     * A null-safe check for the server's 0/1 flags; null counts as 0.
     */
    private static boolean isOne(Integer value) {
        return value != null && value == 1;
    }

    @Override
    public void onInternetFailure(String errorMessage) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        backInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String message, int statusCode) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // An empty message keeps the layout's default error text.
        if (!TextUtils.isEmpty(message)) {
            messageError.setText(message);
        }
        this.errorMessage.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the no-internet view and requests the details again.
     */
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        backInternet.setVisibility(View.GONE);
        loadDetail();
    }

    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        loadDetail();
    }
    //endregion

    //region play
    /**
     * Runs the gates in order: a purchased (TVOD) video must be bought and have views left, a
     * premium video needs a subscription, an age-restricted one a login. Offline copies play at
     * once.
     */
    public void OnPlayClick() {
        // An offline copy plays without the gates; online playback needs loaded details and no
        // running countdown.
        if (isOffline) {
            playVideo();
        } else if (videoDetails != null && liveTimerLinearLayout.getVisibility() != View.VISIBLE && canWatch()) {
            playVideo();
        }
    }

    private boolean isTvodVideo() {
        // A price above 0 makes the video a purchase; a null or zero price falls through to the
        // premium and age checks.
        return videoDetails.getVideoPrice() != null && videoDetails.getVideoPrice() > 0;
    }

    /**
     * Each refusal also starts what the user needs (login, checkout or subscription) or shows the
     * view-limit message, so callers need only the boolean.
     */
    private boolean canWatch() {
        if (isTvodVideo()) {
            if (!loggedIn) {
                redirectToLogin();
                return false;
            }
            // Not bought, or no payment info: the checkout opens instead.
            if (paymentInfo == null || paymentInfo.isVideoBought() != 1) {
                onBuyVideo();
                return false;
            }
            // A limit of 0 means no limit; e.g. with a limit of 3, 3 used views stop playback and
            // 2 let it through.
            if (globalViewCount > 0 && userViewCount >= globalViewCount) {
                Logger.showShortMessage(this, getString(R.string.view_limit_reached));
                return false;
            }
        } else if (isOne(videoDetails.getIsPremium()) && isSubscribed != 1) {
            if (loggedIn) {
                Intent intent = new Intent(this, SubscriptionActivity.class);
                intent.putExtra("title", getString(R.string.premium_text));
                intent.putExtra("fromDetail", true);
                startActivityForResult(intent, REQUEST_SUBSCRIPTION);
            } else {
                sendToLogin();
            }
            return false;
        } else if (videoDetails.getAgeRestrictedStatus() == 1 && !loggedIn) {
            redirectToLogin();
            return false;
        }
        return true;
    }

    /**
     * LoginActivity reopens the detail page with these extras after a login, or goes on to the
     * subscription screen for a user without one; this page is closed meanwhile.
     */
    private void sendToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Copies the current extras, which onVideoChanged keeps in step with the video on screen.
        intent.putExtras(getIntent());
        intent.putExtra("callingActivity", getString(R.string.text_detailpage));
        intent.putExtra("fromDetail", true);
        startActivity(intent);
        finishPage();
    }

    private void playVideo() {
        // Does nothing without a URL.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        playButton.setVisibility(View.GONE);
        transactionContainer.setVisibility(View.VISIBLE);
        HomePageData next = getNextVideo();
        // A next video is passed only when one exists, and counts as live when its is_live_video
        // flag is 1.
        playerFragment = PlayerFragment.newInstance(videoUrl, isOffline, isLive, videoTitle, bannerImage,
                next == null ? null : next.getId(), next != null && next.getIsLiveVideo() == 1);
        // Set before the fragment is added, so its view picks up the list when it is created.
        playerFragment.setXrayList(xrayList);
        addFragment(playerFragment);
        if (!isOffline && loggedIn) {
            // watchvideo records the view in the user's history
            detailPresenter.onRecentlyView(this, String.valueOf(videoId));
        }
        // Each online play of a bought video posts a view; the reply updates the counts canWatch
        // reads, and a refusal removes the player.
        if (!isOffline && isTvodVideo()) {
            detailPresenter.onPostViewCount(this, paymentInfo.getTransactionId(), 0);
        }
    }

    /**
     * The video after this one in the list, or the first related video when this one is not in
     * it.
     */
    private HomePageData getNextVideo() {
        // E.g. with list ids [5, 7, 9], videoId 7 gives 9 and videoId 9, the last, gives null;
        // videoId 4, not in the list, gives 5 unless the page is offline.
        for (int i = 0; i < relatedList.size(); i++) {
            if (relatedList.get(i).getId() == videoId) {
                return i + 1 < relatedList.size() ? relatedList.get(i + 1) : null;
            }
        }
        return relatedList.isEmpty() || isOffline ? null : relatedList.get(0);
    }

    /**
     * Pops the player's back-stack entry, which removes the fragment and shows the poster again.
     */
    public void removePlayer() {
        if (playerFragment != null) {
            getSupportFragmentManager().popBackStackImmediate();
            playerFragment = null;
        }
        transactionContainer.setVisibility(View.GONE);
        // Play shows again only when there is something to play: loaded details or an offline
        // copy.
        if (videoDetails != null || isOffline) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void exitFullScreen() {
        // Gives the orientation back to sensor portrait after the player forced landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public void onLoadNextVideo(Integer id, boolean isLiveVideo, boolean isChangeVideo) {
        // Only a video in the current list can be loaded; an id that is not found does nothing.
        for (HomePageData next : new ArrayList<>(relatedList)) {
            if (next.getId() == id) {
                removePlayer();
                onVideoChanged(next.getHlsPlaylistUrl(), id, next.getPosterImage(), isPlayList, playlistTitle,
                        next.getTitle(), next.getThumbnailImage());
                // Set after onVideoChanged, which resets isLive to false, so the next video's live
                // flag and play request last until its detail reply arrives.
                isLive = isLiveVideo;
                playOnLoad = isChangeVideo;
                return;
            }
        }
    }

    @Override
    public void onCastMediaPlayFinished() {
        // The local player view is removed once casting ends, and play shows again.
        removePlayer();
    }

    @Override
    public void onSuccessSeekPostPresenter(boolean success, Response<TvodResponse> response) {
        TvodData tvodData = response.body().getTvodData();
        // The counts from the view reply replace those from the payment info for the next
        // canWatch.
        userViewCount = tvodData.getViewCount();
        globalViewCount = tvodData.getGlobalViewCount();
    }

    @Override
    public void onSeekPostApiFailure(String errorMessage, int statusCode) {
        // The server refuses a view once the bought views are used up.
        removePlayer();
        Logger.showShortMessage(this, getString(R.string.view_limit_reached));
    }

    @Override
    public void onSuccessRecentlyView(Response<UserResponse> response) {
        Logger.logInfo("watchvideo: " + response.body().getMessage());
    }

    @Override
    public void onXrayApiSuccess(boolean success, Response<UserResponse> response) {
        List<XRay> list = response.body().getUserDetails().getXrayData();
        // A null list becomes empty, so the player's isEmpty checks hold; a running player gets it
        // at once, and a later one gets it in playVideo.
        xrayList = list != null ? list : new ArrayList<XRay>();
        if (playerFragment != null) {
            playerFragment.setXrayList(xrayList);
        }
    }
    //endregion

    //region buy
    private void setPaymentViews() {
        boolean bought = paymentInfo != null && paymentInfo.isVideoBought() == 1;
        // Buy shows only for a priced video that is not bought yet.
        buyButton.setVisibility(isTvodVideo() && !bought ? View.VISIBLE : View.GONE);
        if (paymentInfo != null) {
            // Missing counts become 0, which canWatch reads as no limit.
            userViewCount = paymentInfo.getUserViewCount() == null ? 0 : paymentInfo.getUserViewCount();
            globalViewCount = paymentInfo.getGlobalViewCount() == null ? 0 : paymentInfo.getGlobalViewCount();
        }
    }

    /**
     * CheckOutActivity takes the slug as the video id and returns 182 once the video is bought.
     */
    private void onBuyVideo() {
        Intent intent = new Intent(this, CheckOutActivity.class);
        intent.putExtra(getString(R.string.video_id), videoDetails.getSlug());
        intent.putExtra("isPurchase", true);
        intent.putExtra(getString(R.string.video_thumb_image),
                videoDetails.getThumbnailImage() == null ? "" : videoDetails.getThumbnailImage());
        intent.putExtra(getString(R.string.live_video_title), videoDetails.getTitle());
        intent.putExtra(getString(R.string.live_video_desc), videoDetails.getDescription());
        intent.putExtra("global_view_count", globalViewCount);
        intent.putExtra("amount", String.valueOf(videoDetails.getVideoPrice()));
        intent.putExtra("type", getString(R.string.video_text));
        intent.putExtra("fromDetail", true);
        startActivityForResult(intent, REQUEST_CHECKOUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read again from preferences, since the screen that returned may have logged the user in
        // or out.
        loggedIn = AppController.getBooleanPreference("logged_in", false);
        // 121 after a login, 921 after a subscription, 182 after a purchase: the details depend on
        // the user, so they are loaded again, and a new subscription or purchase plays at once.
        if ((requestCode == 222 && resultCode == 121) || resultCode == 921 || resultCode == 182) {
            playOnLoad = resultCode != 121;
            // The player for the old state is removed before the details load again.
            removePlayer();
            loadDetail();
        }
    }
    //endregion

    //region like, favourite, playlist
    private void setLikeViews() {
        likeState = videoDetails.getIsVideoLiked();
        dislikeState = videoDetails.getIsVideoDisliked();
        likeCount = videoDetails.getLikeCount();
        dislikeCount = videoDetails.getDislikeCount();
        // setLikeCount reads these tags, so they must match the states.
        likeLayout.setTag(getString(likeState == 1 ? R.string.one_text : R.string.zero_text));
        dislikeLayout.setTag(getString(dislikeState == 1 ? R.string.one_text : R.string.zero_text));
        likeButton.setImageResource(likeState == 1 ? R.drawable.like_fill : R.drawable.like);
        dislikeBtn.setImageResource(dislikeState == 1 ? R.drawable.dislike_fill : R.drawable.dislike);
        // A count of zero is hidden.
        showCount(tvLikeCount, likeCount);
        showCount(tvDislikeCount, dislikeCount);
    }

    private void showCount(TextView view, int count) {
        view.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        view.setText(Utils.withSuffix(count));
    }

    public void likeVideo() {
        if (!loggedIn) {
            redirectToLogin();
        } else if (videoDetails != null) {
            // Sends the toggled state: 0 when the video is already liked, 1 otherwise.
            detailPresenter.likeVideo(this, videoId, likeState == 1 ? 0 : 1);
        }
    }

    public void unLikeVideo() {
        if (!loggedIn) {
            redirectToLogin();
        } else if (videoDetails != null) {
            detailPresenter.dislikeVideo(this, videoId, dislikeState == 1 ? 0 : 1);
        }
    }

    /**
     * Mirrors the helper's setLikeCount for the like button: a like removes a dislike.
     */
    @Override
    public void onSuccessLike(boolean success, String message) {
        if (likeState == 0) {
            likeState = 1;
            likeLayout.setTag(getString(R.string.one_text));
            likeButton.setImageResource(R.drawable.like_fill);
            // E.g. 10 likes and 3 dislikes with the dislike on: a like gives 11 likes, and the
            // dislike is removed, leaving 2.
            likeCount++;
            if (dislikeState == 1) {
                dislikeState = 0;
                dislikeLayout.setTag(getString(R.string.zero_text));
                dislikeBtn.setImageResource(R.drawable.dislike);
                dislikeCount--;
                showCount(tvDislikeCount, dislikeCount);
            }
        } else {
            likeState = 0;
            likeLayout.setTag(getString(R.string.zero_text));
            likeButton.setImageResource(R.drawable.like);
            likeCount--;
        }
        showCount(tvLikeCount, likeCount);
    }

    @Override
    public void onSuccessDislike(boolean success, String message) {
        // The dislike side is handled by the helper's setLikeCount, which reads the tags set in
        // setLikeViews.
        setLikeCount();
    }

    public void onClickFavourite() {
        if (videoDetails != null) {
            // Asks for the opposite of the box: add when it is unchecked, remove when it is
            // checked.
            favouriteOrUnfavouriteVideos(videoId, !favouriteStatus.isChecked());
        }
    }

    /**
     * Called with true to add, as RecentVideosAdapter does for a video that is not a favourite.
     */
    @Override
    public void favouriteOrUnfavouriteVideos(int id, boolean isAdd) {
        if (!loggedIn) {
            redirectToLogin();
        } else if (isAdd) {
            favouritePresenter.addToFavouriteApiRequest(this, id);
        } else {
            favouritePresenter.removeFromFavouriteApiRequest(this, id);
        }
    }

    @Override
    public void onAddToFavouriteSuccess(boolean isSuccess, Response<UserResponse> response, int id) {
        updateFavourite(id, true, response.body().getMessage());
    }

    @Override
    public void onRemoveFromFavouriteSuccess(boolean isSuccess, Response<UserResponse> response, int id) {
        updateFavourite(id, false, response.body().getMessage());
    }

    private void updateFavourite(int id, boolean isFavourite, String message) {
        // Only the page's own video changes the check box and videoDetails; any id updates the
        // marks in the related list.
        if (id == videoId && videoDetails != null) {
            favouriteStatus.setChecked(isFavourite);
            videoDetails.setIsFavourite(isFavourite ? 1 : 0);
        }
        if (recentVideosAdapter != null) {
            if (isFavourite) {
                recentVideosAdapter.addToFavouriteStatus(id);
            } else {
                recentVideosAdapter.removeFromFavouriteStatus(id);
            }
            recentVideosAdapter.notifyDataSetChanged();
        }
        Logger.showShortMessage(this, message);
    }

    public void onAddToPlayList() {
        if (!loggedIn) {
            redirectToLogin();
            return;
        }
        DialogPlayList dialogPlayList = new DialogPlayList(this, this, String.valueOf(videoId), loadingDialog);
        dialogPlayList.show();
        // The helper's loading dialog shows without dimming while the playlist dialog loads.
        loadingDialog.setDimDialog(false);
        loadingDialog.showProgress();
    }
    //endregion

    //region related, playlist and seasons
    private void setSeasons(User user) {
        seasonsList.clear();
        // A non-empty season list makes this video an episode of a series.
        isSeries = user.getSeasons() != null && !user.getSeasons().isEmpty();
        int visibility = isSeries ? View.VISIBLE : View.GONE;
        seasons.setVisibility(visibility);
        seasonText.setVisibility(visibility);
        seasonsValue.setVisibility(visibility);
        if (!isSeries) {
            return;
        }
        seasonsList.addAll(user.getSeasons());
        // The season of this episode is the one whose title matches, else the first.
        HomePageData current = seasonsList.get(0);
        for (HomePageData season : seasonsList) {
            // The loop keeps the last season whose title matches, or the first season when none
            // matches.
            if (season.getTitle() != null && season.getTitle().equals(videoDetails.getSeasonName())) {
                current = season;
            }
        }
        seasonId = current.getId();
        seasons.setText(current.getTitle());
        // The season picker opens only when there is more than one season.
        seasons.setClickable(seasonsList.size() > 1);
        tvRecentName.setText(getString(R.string.episodes_text));
    }

    /**
     * A playlist shows its own videos from the playlist call; otherwise the related list (or the
     * season's episodes) comes with the details.
     */
    private void setRelatedVideos(HomePageResponse related) {
        // The list and its paging start over for each detail reply.
        relatedList.clear();
        relatedPage = 1;
        relatedLoading = false;
        int total = 0;
        if (isPlayList) {
            tvRecentName.setText(playlistTitle);
            // Blocks onLoadMore until page 1 of the playlist arrives through onPresenterSuccess.
            relatedLoading = true;
            moreVideoPresenter.onGetPlaylistVideo(this, playlistId, 1);
        } else if (related != null) {
            relatedList.addAll(related.getData());
            // The next page to request, e.g. 2 after page 1.
            relatedPage = related.getCurrentPage() + 1;
            total = related.getTotal();
        }
        recentVideosAdapter = new RecentVideosAdapter(this, relatedList, this, isPlayList, playlistId,
                playlistTitle, this, screenWidth * 2 / 5);
        recentVideosAdapter.setListener(this);
        recentVideosAdapter.setTotalCount(total);
        recentRecyclerView.setAdapter(recentVideosAdapter);
        seasonsValue.setText(getString(R.string.season_episode_text, total));
        // A playlist keeps the section visible while its first page is still loading.
        relatedVideoSection.setVisibility(relatedList.isEmpty() && !isPlayList ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        if (relatedLoading) {
            return;
        }
        relatedLoading = true;
        mRelatedEpisodeProgressBar.setVisibility(View.VISIBLE);
        // The next page comes from the playlist, from the chosen season's episodes, or from the
        // related videos, in that order of checks.
        if (isPlayList) {
            moreVideoPresenter.onGetPlaylistVideo(this, playlistId, relatedPage);
        } else if (isSeries) {
            detailPresenter.onSeasonSelection(this, String.valueOf(videoId), String.valueOf(seasonId), relatedPage);
        } else {
            moreVideoPresenter.onGetMoreRelatedVideoDetails(this, "related", videoId, relatedPage, "");
        }
    }

    private void addRelatedPage(HomePageResponse page) {
        relatedLoading = false;
        mRelatedEpisodeProgressBar.setVisibility(View.GONE);
        // Page 1 replaces the list (a new season or a new playlist); later pages append.
        if (page.getCurrentPage() <= 1) {
            relatedList.clear();
        }
        relatedList.addAll(page.getData());
        relatedPage = page.getCurrentPage() + 1;
        recentVideosAdapter.setLoading(false);
        recentVideosAdapter.setTotalCount(page.getTotal());
        seasonsValue.setText(getString(R.string.season_episode_text, page.getTotal()));
        recentVideosAdapter.notifyDataSetChanged();
        relatedVideoSection.setVisibility(relatedList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPresenterSuccess(Boolean isAppend, Response<VideoViewAllResponse> response) {
        addRelatedPage(response.body().getUserDetails());
    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {
        // With no body the season call failed: paging is unblocked and the error is shown.
        if (response.body() == null) {
            relatedLoading = false;
            mRelatedEpisodeProgressBar.setVisibility(View.GONE);
            Utils.onSuccessError(this, response);
            return;
        }
        addRelatedPage(response.body().getUserDetails().getSeasonRelateds());
    }

    @Override
    public void onFollowSuccessPresenter(String status) {
    }

    @Override
    public void onUnfollowSuccessPresenter(String status) {
    }

    /**
     * A related or next video replaces this one in place; the intent extras follow it so a later
     * login or result carries the video on screen.
     */
    @Override
    public void onVideoChanged(String hlsPlaylistUrl, int id, String image, boolean isPlaylist, String playListName,
                               String title, String bannerImage) {
        videoId = id;
        videoUrl = hlsPlaylistUrl;
        this.bannerImage = image;
        videoTitle = title;
        // Cleared so the gates and the buttons wait for the new details.
        videoDetails = null;
        // The new video is taken as not live; onLoadNextVideo sets isLive again after this call.
        isLive = false;
        isCurrentLive = false;
        stopLiveTimer();
        liveLinearLayout.setVisibility(View.GONE);
        getIntent().putExtra(getString(R.string.video_id), id);
        getIntent().putExtra(getString(R.string.bitmap_images), image);
        // Removed so that a page reopened with these extras is not read as live.
        getIntent().removeExtra(getString(R.string.livemodule));
        videoTextTitle.setText(title);
        Utils.glideLoadImage(this, image, videoImage);
        // An open comment panel belongs to the old video, so it is closed.
        if (commentSlideLayout.getVisibility() == View.VISIBLE) {
            onCommentSectionClose();
        }
        scrollView.scrollTo(0, 0);
        loadDetail();
    }

    public void onSeasonChanged() {
        // The season list needs the server, so nothing opens offline.
        if (!Utils.checkNetConnection(this)) {
            Logger.showLongMessage(this, getString(R.string.check_internet));
            return;
        }
        String[] items = new String[seasonsList.size()];
        for (int i = 0; i < seasonsList.size(); i++) {
            items[i] = seasonsList.get(i).getTitle();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.popup_menu_season, R.id.details, items);
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setContentWidth(Utils.measureContentWidth(adapter, this));
        popup.setAdapter(adapter);
        popup.setAnchorView(seasons);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page 1 of the chosen season replaces the episode list.
                seasonId = seasonsList.get(position).getId();
                seasons.setText(seasonsList.get(position).getTitle());
                // Blocks onLoadMore until page 1 of the chosen season arrives; addRelatedPage then
                // replaces the list.
                relatedLoading = true;
                detailPresenter.onSeasonSelection(DetailPageActivity.this, String.valueOf(videoId), String.valueOf(seasonId), 1);
                popup.dismiss();
            }
        });
        popup.show();
    }
    //endregion

    //region comments and replies
    public void onCommentSelected() {
        Utils.slideUp(commentSlideLayout, scrollView);
        Utils.profileUpdate(this, AppController.getStringPreference("profile_picture", ""), commentUserImage);
        commentsLoader.setVisibility(View.VISIBLE);
        commentsAdapter.setLoading(true);
        // Always asks for page 1, which replaces the stored comments.
        detailPresenter.getCommentDetails(this, videoId, 1, true);
    }

    public void onCommentSectionClose() {
        // An open reply view is closed first, so the comment adapter is back in place.
        if (replyLayout.getVisibility() == View.VISIBLE) {
            OnReplyClose();
        }
        scrollView.setVisibility(View.VISIBLE);
        Utils.slideDown(commentSlideLayout);
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void onSuccess(boolean success, Response<UserResponse> response) {
        commentsLoader.setVisibility(View.GONE);
        CommentData comments = response.body().getUserDetails().getComment();
        // Page 1 replaces the comments; later pages append.
        if (comments.getCurrentPage() <= 1) {
            commentList.clear();
        }
        commentList.addAll(comments.getData());
        commentTotal = comments.getTotal();
        commentsAdapter.setTotalCount(commentTotal);
        // The adapter asks for this page next through onLoadMore.
        commentsAdapter.setCurrentPage(comments.getCurrentPage() + 1);
        commentsAdapter.setLastPage(comments.getLastPage());
        commentsAdapter.setLoading(false);
        commentsAdapter.notifyDataSetChanged();
        tvCommentsCounts.setText(String.valueOf(commentTotal));
    }

    @Override
    public void onLoadMore(int currentPage) {
        // One comment page is requested at a time.
        if (!commentsAdapter.isLoading()) {
            commentsAdapter.setLoading(true);
            detailPresenter.getCommentDetails(this, videoId, currentPage, true);
        }
    }

    /**
     * With the question box ticked the text goes to videoQuestions instead of the comments. An
     * empty text is refused by the model with its message.
     */
    private void postComment() {
        if (!loggedIn) {
            redirectToLogin();
            return;
        }
        String text = writeComment.getText().toString().trim();
        if (askQuestion != null && askQuestion.isChecked()) {
            detailPresenter.sendQandA(this, videoId, text);
        } else {
            detailPresenter.sendComment(this, videoId, text, false, "");
        }
    }

    @Override
    public void onSuccessSendCommentPresenter(boolean isReply, String message) {
        Logger.showShortMessage(this, message);
        Utils.hideSoftKeyboard(this);
        if (isReply) {
            replyComment.setText("");
            // The reply list reloads from page 1.
            loadReplies(1);
        } else {
            writeComment.setText("");
        }
        // The comment list is read again for the new comment or the new reply count.
        commentsAdapter.setLoading(true);
        detailPresenter.getCommentDetails(this, videoId, 1, true);
    }

    @Override
    public void onReplyClicked(boolean viewReply, String parentId, Data data) {
        // Viewing replies needs no login; writing one does.
        if (!viewReply && !loggedIn) {
            redirectToLogin();
            return;
        }
        replyParentId = parentId;
        if (data.getCustomer() != null) {
            commentName.setText(data.getCustomer().getName());
            Utils.commentPicture(this, data.getCustomer().getProfilePicture(), commentUserPic);
        }
        commentDate.setText(data.getCreatedAt());
        commentMessage.setText(data.getComment());
        Utils.profileUpdate(this, AppController.getStringPreference("profile_picture", ""), profileReplyImage);
        replyLayout.setVisibility(View.VISIBLE);
        postCommentLayout.setVisibility(View.GONE);
        replyList.clear();
        replyListAdapter = new ReplyListAdapter(R.layout.item_video_reply, this, replyList, this);
        // The comment recycler switches to the reply list; OnReplyClose puts the comment adapter
        // back.
        commentsRecycler.setAdapter(replyListAdapter);
        if (!viewReply) {
            replyComment.requestFocus();
        }
        loadReplies(1);
    }

    private void loadReplies(int page) {
        replyLoading = true;
        (page == 1 ? replyLoader : replyLoadMore).setVisibility(View.VISIBLE);
        detailPresenter.getReplyDetails(this, replyParentId, page);
    }

    @Override
    public void onSuccessGetReply(boolean success, Response<UserResponse> response) {
        replyLoading = false;
        replyLoader.setVisibility(View.GONE);
        replyLoadMore.setVisibility(View.GONE);
        com.talranor.model.ReplyComment replies = response.body().getUserDetails().getReplyList().getReplyComment();
        // Page 1 replaces the replies; later pages append.
        if (replies.getCurrentPage() <= 1) {
            replyList.clear();
        }
        replyList.addAll(replies.getData());
        replyPage = replies.getCurrentPage() + 1;
        replyLastPage = replies.getLastPage();
        // The adapter is null when the reply view was closed before the reply arrived.
        if (replyListAdapter != null) {
            replyListAdapter.notifyDataSetChanged();
        }
    }

    public void onSendReply() {
        if (!loggedIn) {
            redirectToLogin();
        } else {
            detailPresenter.sendComment(this, videoId, replyComment.getText().toString().trim(), true, replyParentId);
        }
    }

    public void OnReplyClose() {
        replyLayout.setVisibility(View.GONE);
        postCommentLayout.setVisibility(View.VISIBLE);
        replyParentId = null;
        // Cleared so the scroll listener, which compares against this adapter, stops paging
        // replies.
        replyListAdapter = null;
        commentsRecycler.setAdapter(commentsAdapter);
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void onCommentDeleted(String parentId, int position) {
        // The position is kept until the delete reply arrives, so one delete is tracked at a time.
        deletedPosition = position;
        detailPresenter.onCommentDeleted(this, parentId, false);
    }

    @Override
    public void onReplyDeleted(String parentId, int position) {
        deletedPosition = position;
        detailPresenter.onCommentDeleted(this, parentId, true);
    }

    @Override
    public void onSuccessCommentDeleted(boolean success, Response<UserResponse> response, boolean isReply) {
        Logger.showShortMessage(this, response.body().getMessage());
        List<Data> list = isReply ? replyList : commentList;
        // A position past the list's end removes nothing.
        if (deletedPosition < list.size()) {
            list.remove(deletedPosition);
        }
        if (isReply) {
            replyListAdapter.notifyDataSetChanged();
        } else {
            // Only a deleted comment lowers the comment count; a deleted reply leaves it as it
            // was.
            commentTotal--;
            commentsAdapter.setTotalCount(commentTotal);
            commentsAdapter.notifyDataSetChanged();
            tvCommentsCounts.setText(String.valueOf(commentTotal));
        }
    }
    //endregion

    //region live
    /**
     * A scheduled live video counts down to its start time, first against the caller's server time
     * (or this device's clock) and then against the time from the server's title call.
     */
    private void setLiveState() {
        if (videoDetails.getScheduledStartTime() != null) {
            // The details' start time, when given, replaces the one from the intent.
            scheduledLiveTime = videoDetails.getScheduledStartTime();
        }
        // The live badge shows only while the stream is live now.
        liveLinearLayout.setVisibility(isLive && isCurrentLive ? View.VISIBLE : View.GONE);
        if (isLive && !isCurrentLive && scheduledLiveTime != null) {
            // Counts down at once from the caller's server time or the device clock; the server's
            // time call then restarts the count with its own clock.
            startLiveCountdown(parseTime(serverTime, System.currentTimeMillis()));
            detailPresenter.onGetServerTimeStamp(this);
        }
    }

    /**
     * The fallback is used when the time is missing or unreadable.
     */
    private long parseTime(String time, long fallback) {
        Date parsed = parseDate(time);
        return parsed == null ? fallback : parsed.getTime();
    }

    private void startLiveCountdown(long serverNow) {
        stopLiveTimer();
        // An unreadable start time falls back to serverNow and gives 0, so the live view shows at
        // once; e.g. a start of 10:00:00 with now 09:58:30 gives 90000 ms.
        long remaining = parseTime(scheduledLiveTime, serverNow) - serverNow;
        if (remaining <= 0) {
            // Already started: the live view shows without playing.
            onLiveStarted(false);
            return;
        }
        liveTimerLinearLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        // Ticks once a second and updates the timer views.
        liveTimer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTimer(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // At zero the live view shows and play goes through the gates.
                onLiveStarted(true);
            }
        }.start();
    }

    private void showTimer(long millis) {
        // E.g. 90061000 ms shows 01 day, 01 hour, 01 minute and 01 second; hours, minutes and
        // seconds wrap with % 24 and % 60.
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        tvTimerDay.setText(String.format(Locale.getDefault(), "%02d", days));
        tvTimerHours.setText(String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toHours(millis) % 24));
        tvTimerMins.setText(String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toMinutes(millis) % 60));
        tvTimerSecs.setText(String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toSeconds(millis) % 60));
        // The day box is hidden when less than one day is left.
        llTimerDay.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
    }

    private void onLiveStarted(boolean play) {
        liveTimerLinearLayout.setVisibility(View.GONE);
        // Marks the video as live, so the server's time reply no longer restarts the count.
        isCurrentLive = true;
        liveLinearLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        if (play) {
            OnPlayClick();
        }
    }

    private void stopLiveTimer() {
        if (liveTimer != null) {
            // Cancelled and dropped, so no tick reaches the views after a stop.
            liveTimer.cancel();
            liveTimer = null;
        }
        liveTimerLinearLayout.setVisibility(View.GONE);
    }

    /**
     * The title call carries the server's clock in epoch milliseconds.
     */
    @Override
    public void onSuccessGetTimeStamp(boolean success, Response<UserResponse> response) {
        Long time = response.body().getUserDetails().getTimeStamp().getTime();
        // Ignored when the video has already gone live, the page has moved to another video
        // (details null), or no time came.
        if (time != null && isLive && !isCurrentLive && videoDetails != null) {
            startLiveCountdown(time);
        }
    }
    //endregion

    //region download
    /**
     * Saving needs a login and passes the same gates as playing; a saved or running download is
     * not started twice.
     */
    private void onSaveVideo() {
        if (!loggedIn) {
            redirectToLogin();
            return;
        }
        // Saving passes the same gates as playing, with their redirects.
        if (videoDetails == null || !canWatch()) {
            return;
        }
        int userId = AppController.getIntegerPreferences("user_id", 0);
        VideoDao videoDao = AppDatabase.getAppDatabase(getApplicationContext()).videoDao();
        // The rows belong to each user, so one user's saved copy does not block another user's
        // download.
        if (videoDao.loadDownloadedVideo(videoId, userId) != null) {
            Logger.showShortMessage(this, getString(R.string.video_already_saved));
        } else if (videoDao.loadVideo(videoId, userId) != null || videoDao.loadQueuedVideo(videoId, userId) != null) {
            Logger.showShortMessage(this, getString(R.string.video_download_running));
        } else {
            downloadTracker.startDownload(videoId, videoTitle, Uri.parse(videoUrl), videoDetails.getDescription(),
                    videoDetails.getPosterImage(), videoDetails.getThumbnailImage(), videoDetails.getStarring());
            // Shows the queued state that startDownload has just stored.
            setDownloadState();
        }
    }

    /**
     * Shows this video's row: downloaded, downloading (the ring), queued, or nothing saved.
     */
    private void setDownloadState() {
        int userId = AppController.getIntegerPreferences("user_id", 0);
        VideoDao videoDao = AppDatabase.getAppDatabase(getApplicationContext()).videoDao();
        downloadedVideo = videoDao.loadDownloadedVideo(videoId, userId);
        queuedVideo = videoDao.loadQueuedVideo(videoId, userId);
        downloadComplete = downloadedVideo != null;
        // Downloading means loadVideo finds a row that is not yet downloaded.
        boolean downloading = videoDao.loadVideo(videoId, userId) != null && !downloadComplete;
        progressLayout.setVisibility(downloading ? View.VISIBLE : View.GONE);
        donutProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        if (downloading) {
            // The save section stays hidden while the progress ring shows.
            saveLayout.setVisibility(View.GONE);
            return;
        }
        // A restricted video keeps the save section hidden, as set with the details.
        saveLayout.setVisibility(geoFenceText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (downloadComplete) {
            saveTextView.setText(getString(R.string.text_download));
            saveIcon.setImageResource(R.drawable.offline_videos_downloaded);
        } else {
            // Not downloaded: queued text for a queued row, else the plain save text with the
            // layout's icon.
            saveTextView.setText(getString(queuedVideo != null ? R.string.queued_text : R.string.save_video));
            saveIcon.setImageDrawable(saveIconDefault);
        }
    }

    @Override
    public void updateFailedStatus() {
        // A failed download goes back to a plain save option.
        progressLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.VISIBLE);
        saveTextView.setText(getString(R.string.save_video));
    }

    @Override
    public void onDownloadsChanged() {
        // runOnUiThread makes the database read and the view changes run on the main thread,
        // whatever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped before the details load and once the page is finishing.
                if (videoDetails != null && !isFinishing()) {
                    setDownloadState();
                }
            }
        });
    }
    //endregion

    //region lifecycle
    @Override
    public void onStart() {
        super.onStart();
        // The helper unregisters this receiver in onStop and onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.PROGRESS_UPDATE);
        filter.addAction(Constants.DOWNLOAD_COMPLETE);
        filter.addAction(Constants.DOWNLOAD_INCOMPLETE);
        registerReceiver(requestReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled, so it stops ticking once the page is gone.
        stopLiveTimer();
        super.onDestroy();
    }

    public void backClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen, then closes the reply view, then the comment panel, and
        // only then leaves the page.
        if (playerFragment != null && playerFragment.isFullScreen()) {
            playerFragment.exitPlayerFromFullScreen();
        } else if (replyLayout.getVisibility() == View.VISIBLE) {
            OnReplyClose();
        } else if (commentSlideLayout.getVisibility() == View.VISIBLE) {
            onCommentSectionClose();
        } else {
            finishPage();
        }
    }

    /**
     * A login or logout made from this page is reported with result 121 and this page's extras,
     * which MainActivity reads for request 222. A page opened from a shared link returns to the
     * main screen.
     */
    private void finishPage() {
        if (loggedIn != loggedInAtStart) {
            Intent data = new Intent();
            data.putExtras(getIntent());
            setResult(Constants.LOGIN_SET_RESULT, data);
        }
        // isTaskRoot means no other screen of this app lies under this one in the task.
        if (getIntent().hasExtra(getString(R.string.reference)) && isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
    //endregion
}
