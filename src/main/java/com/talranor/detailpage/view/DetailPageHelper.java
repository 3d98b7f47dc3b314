/*
 * Runs the shared behaviour of a video detail screen: it binds the layout's views, follows
 * download progress from two broadcast sources, builds shareable short links and toggles
 * like/dislike counts. onCreate sets the theme, inflates and binds the views, then registers
 * downloadReceiver for system DownloadManager events, whose results pass through
 * onProcessingReceiver to CheckStatusForDownload. MyBroadRequestReceiver handles progress,
 * complete and incomplete actions by checking the local database for the current videoId and user,
 * then updating the donut progress and save views. onStart and onStop attach and detach the
 * activity from the app's DownloadTracker, and both onStop and onDestroy unregister the receivers.
 */
package com.talranor.detailpage.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.DownloadTracker;
import com.alsavio.PlayerFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.DownloadVideo;
import com.talranor.login.view.LoginActivity;
import com.talranor.views.LoadingProgressDialog;

/**
 * Acts as the DownloadTracker listener and as the player fragment's full-screen callback, though
 * several of those callbacks have empty bodies here.
 */
public class DetailPageHelper extends AppCompatActivity implements DownloadTracker.Listener, PlayerFragment.FullScreenInterface {
    RelativeLayout parentDetailsLayout;
    LoadingProgressDialog loadingDialog;
    @BindView(R.id.views_value)
    TextView viewsValue;
    /**
     * Video whose local download records MyBroadRequestReceiver looks up; it is also compared with
     * the id of the user's in-progress download.
     */
    int videoId;
    int screenWidth;
    int screenHeight;
    /**
     * Written asynchronously by buildDeepLink only when shortening succeeds, so it stays null, or
     * keeps its previous value, until that task completes.
     */
    Uri shortLinkUri;

    RelativeLayout relatedVideosParent;
    FrameLayout transactionContainer;
    /**
     * Last id taken from a DownloadManager broadcast; it is 0 when the intent carried no id extra.
     */
    private long downloadId;
    /**
     * Holds 1 while the like is active and 0 otherwise; setLikeCount keeps it in step with
     * likeLayout's tag and the like icon.
     */
    int likeState;
    /**
     * The counts shown next to the like and dislike icons; a count view is hidden whenever its
     * count reaches 0.
     */
    int likeCount, dislikeCount, dislikeState;
    /**
     * Set to true by updateDownloadCompleteStatus once a completion broadcast for this video
     * arrives.
     */
    boolean downloadComplete = false;

    BroadcastReceiver downloadReceiver;
    DownloadManager downloadManager;
    long pendingId;
    CheckStatusForDownload downloadStatusChecker;

    /**
     * Both are read from preferences; loggedIn is read again on every onResume, so it reflects a
     * login made in another activity.
     */
    boolean autoPlay, loggedIn;

    DownloadTracker downloadTracker;
    MyBroadRequestReceiver requestReceiver;

    /**
     * Both are refreshed from the database on every broadcast MyBroadRequestReceiver receives.
     */
    DownloadVideo queuedVideo;
    DownloadVideo downloadedVideo;
    ImageView offlineTextImage;
    private int screenOrientation = 1;

    //region defining views
    @BindView(R.id.unlike)
    ImageView dislikeBtn;
    @BindView(R.id.bullet)
    TextView bulletTextView;
    @BindView(R.id.desc_starring)
    TextView descStaring;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.error_message)
    View errorMessage;
    @BindView(R.id.write_reply)
    EditText replyComment;
    @BindView(R.id.write_comment)
    EditText writeComment;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.buy_button)
    Button buyButton;
    @BindView(R.id.save_text)
    TextView saveTextView;

    @BindView(R.id.views)
    TextView viewLayout;
    @BindView(R.id.viewline)
    View viewLine;
    @BindView(R.id.seasontv)
    TextView seasonText;
    @BindView(R.id.season)
    TextView seasons;
    @BindView(R.id.season_value)
    TextView seasonsValue;
    @BindView(R.id.progress_detail)
    ProgressBar progressBarDetail;

    @BindView(R.id.text_message)
    TextView messageError;

    @BindView(R.id.title_video)
    TextView videoTextTitle;

    @BindView(R.id.post_comment)
    CardView postCommentLayout;

    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;

    @BindView(R.id.relative)
    RelativeLayout relatedVideoSection;

    @BindView(R.id.share_layout)
    RelativeLayout shareIntent;

    @BindView(R.id.save_layout)
    RelativeLayout saveLayout;

    @BindView(R.id.save)
    ImageView saveIcon;

    @BindView(R.id.live_text)
    TextView liveLinearLayout;

    @BindView(R.id.play_button)
    ImageView playButton;

    @BindView(R.id.title_starring)
    TextView starring;

    @BindView(R.id.nest_scrollview_reply)
    NestedScrollView scrollViewReply;
    @BindView(R.id.recent_videos)
    RecyclerView recentRecyclerView;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    @BindView(R.id.publish_layout)
    RelativeLayout publishLayout;
    @BindView(R.id.title_description)
    TextView videoTextDescription;
    @BindView(R.id.publish_value)
    TextView publishValue;
    @BindView(R.id.rl_like)
    LinearLayout likeLinearLayout;
    @BindView(R.id.related_progress_loader)
    ProgressBar mRelatedEpisodeProgressBar;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.rl_unlike)
    RelativeLayout dislikeLayout;


    @BindView(R.id.like)
    ImageView likeButton;
    @BindView(R.id.playlist_layout)
    RelativeLayout playlistLayout;

    @BindView(R.id.back_internet)
    ImageView backInternet;

    //reply_layout
    @BindView(R.id.reply_layout)
    View replyLayout;

    @BindView(R.id.reply_send_btn)
    ImageView replySendImage;

    @BindView(R.id.comment_profile_reply)
    ImageView profileReplyImage;

    @BindView(R.id.progressBarReply)
    ProgressBar replyLoader;

    @BindView(R.id.comment_slider_layout)
    View commentSlideLayout;

    @BindView(R.id.favourite)
    CheckBox favouriteStatus;

    @BindView(R.id.favourite_share_section)
    LinearLayout favouriteShareSection;

    @BindView(R.id.comment_layout)
    ConstraintLayout commentLayout;

    @BindView(R.id.comment_sel_layout)
    RelativeLayout commentSelLayout;

    @BindView(R.id.comment_recycler)
    RecyclerView commentsRecycler;

    @BindView(R.id.comments_counts)
    TextView tvCommentsCounts;

    @BindView(R.id.comment_loader)
    ProgressBar commentsLoader;

    @BindView(R.id.title_bar_close)
    ImageView closeReply;

    @BindView(R.id.title_bar_back)
    ImageView backIcon;

    @BindView(R.id.progressBarLoadMore)
    ProgressBar replyLoadMore;

    @BindView(R.id.comment_send_btn)
    ImageView sendCommentBtn;

    @BindView(R.id.comment_profile)
    ImageView commentUserImage;

    @BindView(R.id.profile_image_comment)
    ImageView commentUserPic;

    @BindView(R.id.name_comment)
    TextView commentName;

    @BindView(R.id.date_comment)
    TextView commentDate;

    @BindView(R.id.raw_comment_text)
    TextView commentMessage;

    @BindView(R.id.nest_scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.genre_select)
    LinearLayout genreLayout;

    @BindView(R.id.genre_name)
    TextView genreName;

    @BindView(R.id.tv_route)
    TextView routeName;


    @BindView(R.id.geo_fence_text)
    TextView geoFenceText;


    @BindView(R.id.cast_available_rl)
    RelativeLayout castAvailableLayout;

    @BindView(R.id.season_overlay_view)
    View nextSeasonOverlayView;

    @BindView(R.id.ll_like)
    RelativeLayout likeLayout;

    @BindView(R.id.like_count)
    TextView tvLikeCount;

    @BindView(R.id.unlike_count)
    TextView tvDislikeCount;

    @BindView(R.id.category_type)
    TextView tvCategoryType;

    @BindView(R.id.watch_trailer_button)
    Button watchTrailerButton;

    @BindView(R.id.recent_name_header)
    TextView tvRecentName;

    @BindView(R.id.live_timer_ll)
    LinearLayout liveTimerLinearLayout;

    @BindView(R.id.timer_day)
    TextView tvTimerDay;

    @BindView(R.id.timer_hours)
    TextView tvTimerHours;

    @BindView(R.id.timer_mins)
    TextView tvTimerMins;

    @BindView(R.id.timer_secs)
    TextView tvTimerSecs;

    @BindView(R.id.ll_timer_day)
    LinearLayout llTimerDay;

    @BindView(R.id.ll_timer_hours)
    LinearLayout llTimerHours;

    @BindView(R.id.ll_timer_mins)
    LinearLayout llTimerMins;

    @BindView(R.id.ll_timer_secs)
    LinearLayout llTimerSecs;

    @BindView(R.id.premium_text)
    TextView premiumText;

    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView, or the inflated
        // views would not pick up the dark or light style.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_detail_page_new);

        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);

        Utils.setUpUi(findViewById(R.id.parent_layout), this);

        loggedIn = AppController.getBooleanPreference("logged_in", false);

        parentDetailsLayout = findViewById(R.id.parent_details);
        relatedVideosParent = findViewById(R.id.related_videos_parent);
        offlineTextImage = findViewById(R.id.offline_text);
        transactionContainer = findViewById(R.id.transaction);

        //region Adding public action for downloading complete stats
        IntentFilter filter = new IntentFilter();
        // When the stored preference is missing, autoplay is on by default.
        autoPlay = AppController.getBooleanPreference("autoplay", true);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // This second filter matches an action named by a string resource rather than a
        // DownloadManager action, so those broadcasts reach downloadReceiver but match neither
        // branch of its onReceive.
        IntentFilter intentFilter = new IntentFilter(getString(R.string.completed));
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        downloadStatusChecker = new CheckStatusForDownload(this);

        // Both DownloadManager actions carry the download id: a completion starts a status query,
        // and a notification click opens the cancel dialog.
        this.downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // Stored in the field as well as passed on, so the most recent id stays
                    // available after the broadcast.
                    downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                    onProcessingReceiver(downloadId);
                } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                    downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    Utils.showCancelTransactionDialog(DetailPageHelper.this, downloadManager);
                }
            }
        };
        // The same receiver instance is registered under two filters, so one unregisterReceiver
        // call removes both registrations.
        registerReceiver(downloadReceiver, filter);
        registerReceiver(downloadReceiver, intentFilter);
        //endregion

        // setting screen width and height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Captures the display size in pixels once, at creation; these values are not updated if
        // the screen is rotated later.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        loadingDialog = new LoadingProgressDialog(DetailPageHelper.this, R.style.DialogThemeProgress, false);

        // The tracker is owned by the application object, so every screen shares one instance;
        // this activity only adds and removes itself as a listener.
        downloadTracker = ((AppController) getApplication()).getDownloadTracker();
        requestReceiver = new MyBroadRequestReceiver();
        // Locks the screen to portrait, allowing either portrait direction according to the
        // sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty arrays when the permission request is cancelled, so the length
        // check comes before reading the first result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new StringBuilder().append(getString(R.string.permission)).append(permissions[0])
                    .append(getString(R.string.was_text)).append(grantResults[0]);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // hide the soft keyboard once the screen has settled
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMgr.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }
        }, 500);
        loggedIn = AppController.getBooleanPreference("logged_in", false);
    }

    /**
     * Looks up one download by id and forwards its status and reason codes to
     * CheckStatusForDownload. When no row matches, for example with id 0, nothing is forwarded,
     * and the cursor is closed in both cases.
     */
    private void onProcessingReceiver(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor dataValue = downloadManager.query(query);
        if (dataValue.moveToFirst()) {
            int columnIndex = dataValue.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int columnReason = dataValue.getColumnIndex(DownloadManager.COLUMN_REASON);

            int status = dataValue.getInt(columnIndex);
            int reason = dataValue.getInt(columnReason);
            downloadStatusChecker.statusReceiver(status, reason);
        }
        dataValue.close();
    }

    /**
     * Puts the save area into its finished state: full donut, downloaded icon and label, then
     * hides the progress views, shows the save layout and resets downloadProgress for the next
     * download.
     */
    private void updateDownloadCompleteStatus(Context context, String message) {
        donutProgress.setProgress(100);
        saveTextView.setText(getString(R.string.text_download));
        saveIcon.setImageDrawable(context.getDrawable(R.drawable.offline_videos_downloaded));
        Logger.showShortMessage(DetailPageHelper.this, message);
        donutProgress.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.VISIBLE);
        downloadComplete = true;
        downloadProgress = 0;
    }

    private float downloadProgress;
    private int progressInt;

    /**
     * Reads the float extra "progress", which defaults to 0, and hides the save layout while a
     * download runs. For example, 42.7 sets the donut to 42.7 with the label "42%". Any value of
     * 100 or more fills the donut and hides both progress views.
     */
    private void updateProgressStatus(Intent intent) {
        saveLayout.setVisibility(View.GONE);
        downloadProgress = intent.getFloatExtra("progress", 0);
        progressInt = (int) downloadProgress;
        if (downloadProgress >= 100) {
            donutProgress.setProgress(100);
            donutProgress.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        } else {
            donutProgress.setProgress(downloadProgress);
            donutProgress.setText(progressInt + "%");
        }
    }

    /**
     * Kept as a separate method so subclasses can change how a style resource is applied; onCreate
     * calls it before super.onCreate.
     */
    public void setAppTheme(@StyleRes int resid) {
        setTheme(resid);
    }

    public void redirectToLogin() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // Started for a result, so the outcome comes back to onActivityResult with
        // Constants.MAIN_REQUEST_CODE.
        startActivityForResult(loginIntent, Constants.MAIN_REQUEST_CODE);
    }

    /**
     * Swaps the fragment in the transaction container under a fixed tag. Adding the swap to the
     * back stack means Back removes the fragment instead of finishing the activity.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.transaction, fragment, getResources().getString(R.string.fragment))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null).commit();
    }

    @OnClick(R.id.back_button)
    public void onBackError() {
        // Calls the superclass directly, so any onBackPressed override in a subclass is skipped
        // for these error screens.
        super.onBackPressed();
    }

    @OnClick(R.id.back_internet)
    public void onBackNoInterenet() {
        super.onBackPressed();
    }

    /**
     * Builds a long dynamic link with Android, iOS and social preview parameters, then asks
     * Firebase to shorten it. The result is delivered asynchronously, so callers must not read
     * shortLinkUri straight after this returns.
     */
    public void buildDeepLink(@NonNull Uri deepLink, Activity context, final String imageUrl, final String name, String title) {
        String dynamicLinkDomain = context.getString(R.string.dynamic_links_domain);


        Logger.logInfo("buildDeepLink .. deeplink : " + deepLink.toString());
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(dynamicLinkDomain)
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.talranor")
                                .build())
                // Open links with this app on iOS
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder(context.getString(R.string.ios_bundle))
                                .setAppStoreId(context.getString(R.string.ios_store_id))
                                .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(name)
                        .setImageUrl(Uri.parse(imageUrl))
                        .setDescription(title)
                        .build())
                .buildDynamicLink();

        // Registering the listener with the activity scopes it to that activity, so Play services
        // drops it when the activity stops and a late result is never delivered.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.getUri())
                .buildShortDynamicLink()
                .addOnCompleteListener(context, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            shortLinkUri = task.getResult().getShortLink();
                        }
                    }
                });
    }

    @Override
    public void onDownloadsChanged() {

    }

    /**
     * Decides whether a download broadcast concerns this screen: it does when the user's
     * in-progress download is this video or when the video is already stored. Records are keyed by
     * the "user_id" preference, which defaults to 0. Otherwise, a queued record only changes the
     * save label.
     */
    public class MyBroadRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadVideo alreadyExist = AppDatabase.getAppDatabase(getApplicationContext())
                    .videoDao().checkVideoDownloading(AppController.getIntegerPreferences("user_id", 0));
            queuedVideo = AppDatabase.getAppDatabase(getApplicationContext())
                    .videoDao().loadQueuedVideo(videoId, AppController.getIntegerPreferences("user_id", 0));

            downloadedVideo = AppDatabase.getAppDatabase(getApplicationContext())
                    .videoDao().loadDownloadedVideo(videoId, AppController.getIntegerPreferences("user_id", 0));

            if ((alreadyExist != null && alreadyExist.getVideoId() == videoId) || downloadedVideo != null) {
                // Actions are compared ignoring case; any action other than these three is
                // ignored.
                if (intent.getAction().equalsIgnoreCase("progress_update")) {
                    updateProgressStatus(intent);
                } else if (intent.getAction().equalsIgnoreCase("download_complete")) {
                    String message = intent.getStringExtra("message");
                    updateDownloadCompleteStatus(context, message);
                } else if (intent.getAction().equalsIgnoreCase("download_incomplete")) {
                    // On failure the donut is hidden and reset to 0 and the message is shown
                    // before updateFailedStatus runs, so the save area is left ready for a new
                    // attempt.
                    String message = intent.getStringExtra("message");
                    donutProgress.setVisibility(View.GONE);
                    donutProgress.setProgress(0);
                    Logger.showShortMessage(DetailPageHelper.this, message);
                    downloadProgress = 0;
                    updateFailedStatus();
                }
            } else {
                if (queuedVideo != null) {
                    saveTextView.setText("Queued");
                }
            }
        }

    }

    /**
     * Has an empty body here, so a failed download changes only what the incomplete branch above
     * sets.
     */
    public void updateFailedStatus() {
    }

    @Override
    public void onDestroy() {

        // unregisterReceiver throws when a receiver is not currently registered, which happens
        // here after onStop has already unregistered both receivers; catching and logging lets
        // super.onDestroy still run.
        try {
            unregisterReceiver(requestReceiver);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            Logger.logError(e);
        }
        super.onDestroy();
    }


    @Override
    public void onStart() {
        // The listener is added in onStart and removed in onStop, so tracker callbacks arrive only
        // while the screen is visible.
        downloadTracker.addListener(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Both receivers are dropped as soon as the screen is no longer visible, and the catch
        // keeps a receiver that is not registered from skipping the listener removal and
        // super.onStop.
        try {
            unregisterReceiver(requestReceiver);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            Logger.logError(e);
        }
        downloadTracker.removeListener(this);
        super.onStop();
    }

    @Override
    public void exitFullScreen() {

    }

    @Override
    public void onLoadNextVideo(Integer id, boolean isLiveVideo, boolean isChangeVideo) {
    }

    @Override
    public void onCastMediaPlayFinished() {

    }

    /**
     * Toggles the dislike. When it is off, it turns it on, clears an active like and increments
     * the dislike count. Example: likeState 1, likeCount 5, dislikeCount 2 gives likeCount 4,
     * dislikeCount 3. In any other state it turns the dislike off and decrements its count.
     */
    public void setLikeCount() {

        // Both the view tag and dislikeState must show the dislike as off; if they disagree, the
        // else branch runs and the dislike is cleared.
        if (dislikeLayout.getTag().toString().equals(getString(R.string.zero_text)) && dislikeState == 0) {
            dislikeLayout.setTag(getString(R.string.one_text));
            dislikeState = 1;
            dislikeBtn.setImageResource(R.drawable.dislike_fill);
            if (likeState == 1) {
                likeLayout.setTag(getString(R.string.zero_text));
                likeState = 0;
                likeButton.setImageResource(R.drawable.like);
                likeCount--;

                // A count of zero hides its label instead of showing 0.
                if (likeCount == 0) tvLikeCount.setVisibility(View.GONE);
                else {
                    tvLikeCount.setVisibility(View.VISIBLE);
                    tvLikeCount.setText(Utils.withSuffix(likeCount));
                }

            }

            dislikeCount++;
        } else {
            dislikeLayout.setTag(getString(R.string.zero_text));
            dislikeState = 0;
            dislikeBtn.setImageResource(R.drawable.dislike);
            // Decrements without a floor, so this relies on dislikeCount being at least 1 whenever
            // the dislike was on.
            dislikeCount--;
        }

        // Runs after either branch, so the dislike label always matches the updated count.
        if (dislikeCount == 0) tvDislikeCount.setVisibility(View.GONE);
        else {
            tvDislikeCount.setVisibility(View.VISIBLE);
            tvDislikeCount.setText(Utils.withSuffix(dislikeCount));
        }

    }
}
