/*
 * Shows one web series. It reads the series id and title from the launching intent, asks
 * WebSeriesDetailPresenter for details, and fills in title, description, genre, starring, publish
 * date, poster, a season picker and an episode list. Episodes page in as the scroll view reaches
 * its bottom, driven by mCurrentPage, mLastPage and mIsStillLoading, which the detail, season and
 * pagination callbacks all update. Choosing a season resets paging to page 1 and replaces the
 * list, and picking an episode opens DetailPageActivity. A short dynamic link is built after
 * details load, and it is what the share button sends.
 */
package com.talranor.webseries.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.morevideodetails.presenter.MoreVideoPresenter;
import com.talranor.relatedvideos.view.RelatedVideoView;
import com.talranor.webseries.presenter.EpisodesAdapter;
import com.talranor.webseries.presenter.WebSeriesDetailPresenter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/* This is web series activity*/
public class WebSeriesActivity extends AppCompatActivity implements RelatedVideoView, EpisodesAdapter.IEpisodeSelectedListener, IWebseriesDetailView {


    /*view bindings*/
    @BindView(R.id.root_Lay)
    ConstraintLayout rootLay;
    @BindView(R.id.episode_txt)
    TextView txtEpisode;
    @BindView(R.id.txt_genere)
    TextView txtGenere;
    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;
    @BindView(R.id.txt_genere_type)
    TextView txtGeneretype;
    @BindView(R.id.title_description)
    TextView txtDescription;
    @BindView(R.id.series_imageview)
    ImageView seriesImageview;
    @BindView(R.id.progress_loader)
    ProgressBar mEpisodesLoader;
    @BindView(R.id.publish_value)
    TextView txtPublishValue;
    @BindView(R.id.desc_starring)
    TextView txtStarringdesc;
    @BindView(R.id.title_starring)
    TextView titlestarring;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.episode_recyclerView)
    RecyclerView episodeRecyclerView;
    @BindView(R.id.season)
    TextView txtSeason;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.back_internet)
    ImageView backInternet;
    @BindView(R.id.error_message)
    View errorMessage;
    @BindView(R.id.title_bar_back)
    ImageView backIcon;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.empty_layout)
    View emptyView;

    /*local objects*/
    private WebSeriesDetailPresenter webSeriesDetailPresenter;
    /**
     * Next page to request, set to the server's current page plus one. Paging continues while it
     * is at most mLastPage.
     */
    private int mCurrentPage;
    private int mLastPage;
    /**
     * Blocks a second episode request while one is in flight. The scroll trigger sets it, and
     * onSeasonListSuccess, onPresenterSuccess and the failure callbacks clear it.
     */
    private boolean mIsStillLoading = false;


    /**
     * Id of the first episode in the list. It is sent with season requests, and while it is empty
     * a season choice sends no request.
     */
    String episodeId = "";
    String webSeriesTitle = "";
    private String categoryType;
    private String categoryName;
    /**
     * Episode list shared with episodesAdapter. The callbacks change it in place and then either
     * notify the adapter or build a new one.
     */
    private List<HomePageData> relatedList;
    private MoreVideoPresenter relatedMoreVideos;
    private List<HomePageData> seasonsList = new ArrayList<>();
    /**
     * Season whose episodes are currently paged. It starts as the first season and changes on
     * selection.
     */
    private int webSeriesSeasonId;
    EpisodesAdapter episodesAdapter;
    /**
     * Set asynchronously by buildDeepLink, and null until the short-link request succeeds.
     */
    Uri shortShareLink;

    /*set dark mode if condition check*/
    private void setDarkTheme() {
        // Chooses the dark or light style from the app-wide setting.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
    }

    /*onclick for back button*/
    @OnClick(R.id.back)
    void backClick() {
        // Finishes the activity, running any shared-element return transition.
        supportFinishAfterTransition();
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    /*Theme set*/
    public void setAppTheme(@StyleRes int themeResourceId) {
        setTheme(themeResourceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so that the layout
        // inflates with the chosen style.
        setDarkTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_series);

        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The "type" extra is the series id used for every detail request and for the share link.
        // WebSeriesSubCategoryVideoAdapter sends it as a string.
        categoryType = intent.getStringExtra("type");
        categoryName = intent.getStringExtra("title");

        webSeriesDetailPresenter = new WebSeriesDetailPresenter(this);
        relatedMoreVideos = new MoreVideoPresenter(this);


        // The shimmer runs as a placeholder until onWebSeriesDetailSuccess stops and hides it.
        mShimmer.startShimmer();

        /*get web series detail*/
        webSeriesDetailPresenter.onGetWebseriesDetail(this, categoryType);
        // An empty adapter is attached first, so the list has an adapter until details arrive and
        // a filled one replaces it.
        EpisodesAdapter adapter = new EpisodesAdapter(this, new ArrayList<>(), this, false, "");
        episodeRecyclerView.setAdapter(adapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child's bottom minus the visible bottom edge is the distance left to
                // scroll. For example, a bottom of 2000 with height 800 and scrollY 1200 gives 0,
                // meaning the end is reached.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                        .getScrollY()));
                if (diff == 0) {
                    // After the server reports page 2 of 3, mCurrentPage is 3, so one more request
                    // is allowed. That reply makes it 4, and paging stops.
                    if (mCurrentPage <= mLastPage && !mIsStillLoading) {
                        mIsStillLoading = true;
                        mEpisodesLoader.setVisibility(View.VISIBLE);

                        //here, get episode list
                        webSeriesDetailPresenter.onSeasonSelection(WebSeriesActivity.this, episodeId, String.valueOf(webSeriesSeasonId),
                                mCurrentPage);
                    }
                }
            }
        });


        /*
         * shares the short dynamic link to other apps
         */
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping before the short-link request has succeeded does nothing.
                if (shortShareLink != null) {
                    Utils.shareIntent(shortShareLink.toString(), WebSeriesActivity.this);
                }
            }
        });

    }

    /*creates a deeplink*/
    public void buildDeepLink(@NonNull Uri deepLink, Activity activity, String imageUrl, String name, String description) {
        String dynamicDomain = activity.getString(R.string.dynamic_links_domain);
        // Builds a long link with Android and iOS parameters and social preview tags, using the
        // link domain and iOS ids from string resources.
        final DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(dynamicDomain)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.talranor").build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder(activity.getString(R.string.ios_bundle))
                                .setAppStoreId(activity.getString(R.string.ios_store_id))
                                .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(name)
                        .setImageUrl(Uri.parse(imageUrl))
                        .setDescription(description)
                        .build())
                .buildDynamicLink();

        // Shortening runs asynchronously with its listener tied to the activity, and only a
        // successful task sets shortShareLink, so sharing stays inactive until then.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(dynamicLink.getUri())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            shortShareLink = task.getResult().getShortLink();
                        }
                    }
                });
    }

    @Override
    public void onPresenterSuccess(Boolean isAPagination, Response<VideoViewAllResponse> response) throws IOException {
        //set this flag to false as soon as the presenter responds successfully
        mIsStillLoading = false;
        // Only pagination responses change the list; the loading flag above is cleared for both
        // kinds.
        HomePageResponse homeData = response.body().getUserDetails();
        if (isAPagination) {

            int total = homeData.getTotal();
            // A page-1 response replaces the list and later pages append to it. This relies on
            // relatedList and episodesAdapter having been set by onWebSeriesDetailSuccess.
            if (mCurrentPage == 1) {
                relatedList.clear();
            }
            mCurrentPage = homeData.getCurrentPage() + 1;
            mLastPage = homeData.getLastPage();
            relatedList.addAll(homeData.getData());

            episodesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowSuccessPresenter(String status) throws IOException {

    }

    @Override
    public void onUnfollowSuccessPresenter(String status) throws IOException {

    }

    @Override
    public void onApiFailure(String message) {
        // Shows the error panel with a back icon. retryApi hides both and repeats the detail
        // request.
        mIsStillLoading = false;
        mEpisodesLoader.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String message) {
        // Shows the offline panel with its own back icon. retryInternet hides both and repeats the
        // detail request.
        mIsStillLoading = false;
        mEpisodesLoader.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        backInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebSeriesCategorySuccess(Response<UserResponse> response, String categoryId) {

    }

    @Override
    public void onWebSeriesDetailSuccess(Response<UserResponse> response) {
        // The first detail reply ends the placeholder and reveals the real layout.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        rootLay.setVisibility(View.VISIBLE);
        User userDetails = response.body().getUserDetails();
        relatedList = new ArrayList<>();
        relatedList = userDetails.getRelated().getData();

        // An empty related list shows the empty view and back icon instead of filling any detail
        // fields.
        if (relatedList.size() > 0) {
            {
                webSeriesTitle = userDetails.getWebseriesInfo().getWebseriesDetail().getTitle();

                txtTitle.setText(webSeriesTitle);
                txtDescription.setText(userDetails.getWebseriesInfo().getWebseriesDetail().getDescription());
                // The episode label shows the total episode count reported by the server, not the
                // size of the loaded page.
                txtEpisode.setText(getString(R.string.season_episode_text, userDetails.getRelated().getTotal()));
                // Paging resumes after the page included in the detail response.
                mCurrentPage = userDetails.getRelated().getCurrentPage() + 1;
                mLastPage = userDetails.getRelated().getLastPage();

                //Here,read more option when length of character is greater than 200

                if (userDetails.getWebseriesInfo().getWebseriesDetail().getDescription().length() > 200) {
                    // Descriptions longer than 200 characters are collapsed to three lines with a
                    // read-more control that works inside the scroll view.
                    Utils.makeTextViewResizable(this, txtDescription, 3,
                            getString(R.string.read_more_text), true, scrollView);
                }

                //Here genre data added

                try {
                    // Any exception while reading the genre chain hides the genre text and is
                    // logged instead of ending the bind.
                    txtGeneretype.setText(userDetails.getWebseriesInfo().getWebseriesDetail().getGenreData().getName());

                } catch (Exception e) {//Here genre gone if value returns null
                    txtGeneretype.setVisibility(View.GONE);
                    Logger.logError(e);
                }


                //Here staring value sets and keep gone if value returns null

                txtStarringdesc.setText(userDetails.getWebseriesInfo().getWebseriesDetail().getStarring());
                // The starring label and its value are shown or hidden together, depending on
                // whether the value is empty.
                if (txtStarringdesc.getText().toString().isEmpty()) {
                    txtStarringdesc.setVisibility(View.GONE);
                    titlestarring.setVisibility(View.GONE);
                } else {
                    txtStarringdesc.setVisibility(View.VISIBLE);
                    titlestarring.setVisibility(View.VISIBLE);
                }


                //web series publish date text value shows here
                String datetime = userDetails.getWebseriesInfo().getWebseriesDetail().getCreatedAt();
                if (datetime != null) {
                    // Converts the server timestamp from the input pattern into a short month, day
                    // and year label. An unparsable value is logged, and the label is left as it
                    // was.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date publishedDate;
                    try {
                        publishedDate = inputFormat.parse(datetime);
                        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");
                        String output = df.format(publishedDate);
                        txtPublishValue.setText(output);
                    } catch (ParseException e) {
                        Logger.logError(e);
                    }


                }








               /* Episode recycler view adapter with  episode lists*/
                episodesAdapter = new EpisodesAdapter(WebSeriesActivity.this, relatedList, this, false, "");
                // This adapter holds relatedList itself, so later in-place changes appear through
                // notifyDataSetChanged.
                episodeRecyclerView.setAdapter(episodesAdapter);


                /*load the poster image*/
                Utils.glideLoadImage(getApplicationContext(), userDetails.getWebseriesInfo().getWebseriesDetail().getPosterImage(), seriesImageview);


                /*Get season data */
                if (!userDetails.getSeasons().isEmpty()) {
                    txtSeason.setVisibility(View.VISIBLE);
                    if (!seasonsList.isEmpty()) {
                        seasonsList.clear();
                    }
                    // With a single season the label is made unclickable so the picker cannot
                    // open.
                    if (userDetails.getSeasons().size() == 1) {
                        txtSeason.setClickable(false);
                    } else {
                        txtSeason.setClickable(true);
                    }
                    seasonsList.addAll(userDetails.getSeasons());
                    // The first season becomes the one that scroll paging requests.
                    webSeriesSeasonId = seasonsList.get(0).getId();// Id of first index
                    txtSeason.setText(seasonsList.get(0).getTitle());//title of first index
                }


                //pick the first id and send it as episode id
                if (relatedList.size() > 0) {
                    txtEpisode.setVisibility(View.VISIBLE);
                    // The first episode's id is reused as the episode id in season requests.
                    episodeId = String.valueOf(relatedList.get(0).getId());
                } else {
                    txtEpisode.setVisibility(View.GONE);
                    episodeId = "";
                }

                // The share URI is built from the series id and slug, then shortened in the
                // background.
                Uri deepLinkUri = Utils.createWebSeriesShareUri(categoryType, userDetails.getWebseriesInfo().getWebseriesDetail().getSlug(), this);
                buildDeepLink(deepLinkUri, this, userDetails.getWebseriesInfo().getWebseriesDetail().getPosterImage(), webSeriesTitle, userDetails.getWebseriesInfo().getWebseriesDetail().getDescription());
            }
        } else {

            emptyView.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {
        // Handles both a new season and later pages. Page 1 clears the list and attaches a new
        // adapter; other pages append and notify.
        mIsStillLoading = false;
        mEpisodesLoader.setVisibility(View.GONE);
        // An error status has no body; it is reported like a failed request.
        if (response.body() == null) {
            onApiFailure(response.message());
            return;
        }
        // A reply for another season than the one now chosen (a page still on its way when the
        // season was changed) is dropped; the season id is the request's last path segment.
        List<String> path = response.raw().request().url().pathSegments();
        if (!String.valueOf(webSeriesSeasonId).equals(path.get(path.size() - 1))) {
            return;
        }
        User userDetails = response.body().getUserDetails();
        if (userDetails.getSeasonRelateds().getCurrentPage() == 1) {
            relatedList.clear();
        }
        relatedList.addAll(userDetails.getSeasonRelateds().getData());
        if (relatedList.size() > 0) {
            txtEpisode.setVisibility(View.VISIBLE);
            // The episode id is refreshed from the first item of the updated list.
            episodeId = String.valueOf(relatedList.get(0).getId());
        } else {
            txtEpisode.setVisibility(View.GONE);
        }
        // A reply for page 1 of 2 sets mCurrentPage to 2, so the next scroll to the bottom fetches
        // page 2.
        mCurrentPage = userDetails.getSeasonRelateds().getCurrentPage() + 1;
        mLastPage = userDetails.getSeasonRelateds().getLastPage();
        txtEpisode.setText(getString(R.string.season_episode_text, userDetails.getSeasonRelateds().getTotal()));
        if (userDetails.getSeasonRelateds().getCurrentPage() == 1) {
            episodesAdapter = new EpisodesAdapter(WebSeriesActivity.this, relatedList, this, false, "");
            episodeRecyclerView.setAdapter(episodesAdapter);
        } else {
            episodesAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onEpisodeSelected(HomePageData homePageData, boolean isSeries, String episodeId) {

        // Opens the player screen with the id under both the resource-string key and the literal
        // "video_id", plus the HLS playlist URL and poster image.
        if (homePageData != null) {
            Intent intent = new Intent(this, DetailPageActivity.class);
            intent.putExtra(getString(R.string.video_id), homePageData.getId());
            intent.putExtra("url", homePageData.getHlsPlaylistUrl());
            intent.putExtra(getString(R.string.bitmap_images), homePageData.getPosterImage());
            intent.putExtra("video_id", String.valueOf(homePageData.getId()));

            startActivity(intent);
        }
    }

    /*season selection*/
    @OnClick(R.id.season)
    void onSeasonChanged() {
        // The picker opens only with a connection; otherwise a long message is shown.
        if (Utils.checkNetConnection(this)) {


            // Popup rows are the season titles in seasonsList order, so a clicked position indexes
            // straight back into seasonsList.
            String[] items = new String[seasonsList.size()];
            for (int i = 0; i < seasonsList.size(); i++) {
                items[i] = seasonsList.get(i).getTitle();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    R.layout.popup_menu_season, R.id.details, items);

            ListPopupWindow popup = new ListPopupWindow(this);
            popup.setContentWidth(Utils.measureContentWidth(adapter, this));
            // 0 dip converts to 0 px, so the popup sits directly against the season label.
            final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, this.getResources().getDisplayMetrics());
            popup.setAdapter(adapter);
            popup.setVerticalOffset((int) px);
            popup.setAnchorView(txtSeason);
            popup.setModal(true);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView season = findViewById(R.id.season);
                    season.setText(seasonsList.get(position).getTitle());//season text sets

                    // Without an episode id no request is sent, though the label still changes.
                    if (!episodeId.isEmpty()) {
                        // Resetting to page 1 makes onSeasonListSuccess clear the list and build a
                        // new adapter.
                        mCurrentPage = 1;

                        //Season list return object
                        webSeriesSeasonId = seasonsList.get(position).getId();
                        //here get webseries seasonlist result and update recycler view
                        webSeriesDetailPresenter.onSeasonSelection(WebSeriesActivity.this, episodeId, String.valueOf(seasonsList.get(position).getId()), mCurrentPage);
                    }

                    popup.dismiss();

                }
            });
            popup.show();
        } else {
            Logger.showLongMessage(this, getString(R.string.check_internet));
        }
    }

    @OnClick(R.id.retry_button)
    public void retryApi() {
        // Hides the error panel before repeating the detail request, which shows it again if it
        // fails.
        errorMessage.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        webSeriesDetailPresenter.onGetWebseriesDetail(this, categoryType);
    }

    @OnClick(R.id.retry_button_internet)
    public void retryInternet() {
        // Hides the offline panel before repeating the detail request.
        noInternet.setVisibility(View.GONE);
        backInternet.setVisibility(View.GONE);
        webSeriesDetailPresenter.onGetWebseriesDetail(this, categoryType);
    }


    @Override
    public void onLoadMoreCategorySuccess(Response<UserResponse> response, String categoryId) {

    }

}
