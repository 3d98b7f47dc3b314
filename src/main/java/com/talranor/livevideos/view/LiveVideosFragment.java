/*
 * Screen, built as an Activity, that shows current live videos in a grid, upcoming live videos in
 * a paged horizontal list, and an auto-sliding banner pager. onCreate sets the theme, binds views
 * and asks LivePresenter for the first load; the presenter answers through the ILiveView methods,
 * and onSuccess rebuilds the adapters and the banner. Pull-to-refresh and both retry buttons
 * repeat the same request. The upcoming adapter calls onLoadMore at its last card, and
 * onSuccessLoadMore appends the fetched page to the list that adapter shares. A Timer advances the
 * banner every seven seconds through a Handler, and clearTimer cancels it.
 */
package com.talranor.livevideos.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.home.presenter.BannerAdapter;
import com.talranor.livevideos.presenter.LivePresenter;
import com.talranor.livevideos.presenter.LiveVideosAdapter;
import com.talranor.livevideos.presenter.UpcomingLiveVideosAdapter;
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.views.FadePageTransformer;
import com.talranor.views.GridSpaceItemDecoration;
import com.talranor.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class LiveVideosFragment extends Activity implements LiveVideosAdapter.LoadMoreListener, UpcomingLiveVideosAdapter.LoadMoreListener, ILiveView {


    /**
     * Creating A LiveFragment To MainActivity
     * CallBack Interfaces
     */
    public interface LiveFragmentToMainActivity {
        void onItemClickedHomeFragmentListener();

    }

    @BindView(R.id.live_videos_recycler)
    RecyclerView liveVideosRecycler;
    @BindView(R.id.upcoming_live_videos_recycler)
    RecyclerView upcomingVideos;
    @BindView(R.id.parent_layout)
    NestedScrollView parentLayout;
    @BindView(R.id.live_videos_rl)
    RelativeLayout liveVideosRelativeLayout;
    @BindView(R.id.upcoming_live_now)
    RelativeLayout upcomingRelativeLayout;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.error_message)
    View errorMessage;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.banner_empty_text)
    TextView emptyBannerText;
    @BindView(R.id.swipe_live)
    SwipeRefreshLayout swipeLive;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private LivePresenter livePresenter;
    private ArrayList<HomePageData> liveVideosList;
    private ArrayList<HomePageData> upcomingVideosList;
    private LiveVideosAdapter liveVideosAdapter;
    private UpcomingLiveVideosAdapter upcomingLiveVideoAdapter;
    /**
     * Next page number to request, one past the page the server last reported; onLoadMore compares
     * it with lastPageUpcoming.
     */
    private int currentPageUpcoming;
    private int lastPageUpcoming;
    /**
     * Index the banner slider moves to next; it wraps to 0 once it reaches totalpage.
     */
    private int currentpage = 0;
    /**
     * Holds 6 until onSuccess receives banners, then holds the real banner count.
     */
    private int totalpage = 6;
    /**
     * Becomes true on the main thread when the timer is scheduled.
     */
    private boolean timerStarted = false;
    private LoadingProgressDialog loadingProgressDialog;
    String serverTime;
    /**
     * Created in onSuccess; clearTimer cancels it but does not set it to null.
     */
    Timer timer;


    /**
     * Clearing timer by cancelling and initializing
     */

    private void clearTimer() {
        // Cancelling stops future runs, and purge drops the cancelled task. Resetting the flag and
        // the page lets the next onSuccess schedule a fresh timer that starts from the first
        // banner. Nothing happens if no timer was ever created.
        if (this.timer != null) {
            timer.cancel();
            timer.purge();
            timerStarted = false;
            currentpage = 0;
        }
    }

    private void setAppTheme(@StyleRes int resid) {
        setTheme(resid);
    }

    /**
     * Creating view for fragment_live xml layout
     * Data Binding using ButterKnife
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live);
        ButterKnife.bind(this);
        toolbarTitle.setText(getString(R.string.live));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Rotates each page around its vertical axis in proportion to its offset: a page one full
        // width to the right turns -30 degrees. onSuccess replaces this transformer with
        // FadePageTransformer once banners load.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setRotationY(position * -30);
            }
        });

        livePresenter = new LivePresenter(this);
        loadingProgressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, true);
        swipeLive.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the banner timer first, so onSuccess starts a single new one instead of
                // a second.
                clearTimer();
                livePresenter.onLiveResult(getApplicationContext());
            }
        });
        mShimmer.startShimmer();
        // The result comes back through onSuccess or a failure callback, and each of those stops
        // the shimmer started above.
        livePresenter.onLiveResult(getApplicationContext());
        liveVideosList = new ArrayList<>();
        upcomingVideosList = new ArrayList<>();

        // The span count from Utils is shared by the layout manager and the spacing decoration, so
        // the gaps match the columns.
        int spanCount = Utils.setSpanCount(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        boolean includeEdge = true;
        liveVideosRecycler.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, includeEdge, 0));
        liveVideosRecycler.setLayoutManager(gridLayoutManager);
        liveVideosRecycler.setFocusable(false);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        liveVideosRecycler.setHasFixedSize(true);
    }

    /**
     * Exit By BackPressed
     */
    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the banner timer so it does not keep posting page changes after the activity is
        // destroyed.
        clearTimer();
        super.onDestroy();
    }


    /*Call the api on click of retry button*/
    @OnClick(R.id.button_retry)
    public void retryApi() {
        // Hides the error view before re-requesting; the next callback decides what is shown.
        errorMessage.setVisibility(View.GONE);
        livePresenter.onLiveResult(getApplicationContext());
    }

    /*Call the api on click of retry button*/
    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        livePresenter.onLiveResult(getApplicationContext());
    }

    /*handled no internet connection*/
    @Override
    public void onInternetFailure(String no_internet) {
        // Stops every loading indicator, then shows the no-internet view; list content is left as
        // it was.
        loadingProgressDialog.dismiss();
        swipeLive.setRefreshing(false);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
    }


    /*Called when internal server error occurs; a failed upcoming page only stops its loader*/
    @Override
    public void onApiFailure(String string) {
        loadingProgressDialog.dismiss();
        swipeLive.setRefreshing(false);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // A failure while an upcoming page is loading counts as a paging failure: the loader is
        // reset, a short message is shown, and the full error view stays hidden. Any other failure
        // shows the error view for the whole screen.
        if (upcomingLiveVideoAdapter != null && upcomingLiveVideoAdapter.isLoading()) {
            onFailure(string);
            return;
        }
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String s) {
        // Assumes onSuccess has already created the upcoming adapter. Clearing its loading flag
        // lets the next bind of the last card request the page again.
        upcomingLiveVideoAdapter.setLoading(false);
        Logger.showShortMessage(getApplicationContext(), s);
    }

    /*Api call success with response*/
    @Override
    public void onSuccess(boolean isError, Response<UserResponse> response) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        swipeLive.setRefreshing(false);
        // Every success builds fresh lists, and new adapters for non-empty sections, so a refresh
        // replaces the earlier content rather than appending to it.
        final User userDetails = response.body().getUserDetails();
        serverTime = userDetails.getServerTime();
        liveVideosList = new ArrayList<>();
        upcomingVideosList = new ArrayList<>();
        liveVideosList.addAll(userDetails.getCurrentLiveVideos());
        upcomingVideosList.addAll(userDetails.getUpcomingLiveVideos().getData());
        // With both lists empty, the scroll container is hidden and only the empty message shows;
        // otherwise each section is shown or hidden on its own.
        if (liveVideosList.isEmpty() && upcomingVideosList.isEmpty()) {
            liveVideosRelativeLayout.setVisibility(View.GONE);
            liveVideosRecycler.setVisibility(View.GONE);
            upcomingRelativeLayout.setVisibility(View.GONE);
            upcomingVideos.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.no_live_videos);
            parentLayout.setVisibility(View.GONE);
        } else {
            if (!liveVideosList.isEmpty()) {
                liveVideosRelativeLayout.setVisibility(View.VISIBLE);
                liveVideosRecycler.setVisibility(View.VISIBLE);
                parentLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Passing true for isLiveNow makes the live adapter's cards show the live badge.
                liveVideosAdapter = new LiveVideosAdapter(this, liveVideosList, true, serverTime, this);
                liveVideosRecycler.setAdapter(liveVideosAdapter);
                liveVideosRecycler.setNestedScrollingEnabled(false);
            } else {
                liveVideosRecycler.setVisibility(View.GONE);
                liveVideosRelativeLayout.setVisibility(View.GONE);
            }
            if (!upcomingVideosList.isEmpty()) {
                upcomingRelativeLayout.setVisibility(View.VISIBLE);
                upcomingVideos.setVisibility(View.VISIBLE);
                parentLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Passing false turns on paging and hides the live badge in the upcoming adapter.
                upcomingLiveVideoAdapter = new UpcomingLiveVideosAdapter(this, upcomingVideosList, false, serverTime, this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                upcomingVideos.setLayoutManager(mLayoutManager);
                upcomingVideos.setFocusable(false);
                upcomingVideos.setHasFixedSize(true);
                upcomingVideos.setAdapter(upcomingLiveVideoAdapter);

                // The total is the server's full count. currentPageUpcoming becomes the page after
                // the one received: page 1 of 3 gives a next page of 2.
                upcomingLiveVideoAdapter.setTotalCount(userDetails.getUpcomingLiveVideos().getTotal());
                currentPageUpcoming = userDetails.getUpcomingLiveVideos().getCurrentPage() + 1;
                lastPageUpcoming = userDetails.getUpcomingLiveVideos().getLastPage();
                upcomingVideos.setNestedScrollingEnabled(false);

            } else {
                upcomingRelativeLayout.setVisibility(View.GONE);
                upcomingVideos.setVisibility(View.GONE);
            }
        }
        final ArrayList<HomePageData> getBannerHomePageData = new ArrayList<>();
        getBannerHomePageData.addAll(userDetails.getBanner().getData());

        if (getBannerHomePageData.isEmpty()) {
            emptyBannerText.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            emptyBannerText.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            final BannerAdapter bannerAdapter = new BannerAdapter(LiveVideosFragment.this, getBannerHomePageData, viewPager, serverTime);
            viewPager.setAdapter(bannerAdapter);
            viewPager.setPageTransformer(false, new FadePageTransformer());
            // The offscreen limit equals the banner count, so every banner page stays created
            // while the pager cycles.
            totalpage = getBannerHomePageData.size();
            viewPager.setOffscreenPageLimit(totalpage);
            // The timer starts only if none is scheduled yet. clearTimer resets this flag on
            // refresh, so only one timer exists.
            if (!timerStarted) {
                // The Handler binds to the looper of the thread running onSuccess; posting through
                // it moves each page change off the Timer's own background thread.
                final Handler handler = new Handler();
                final Runnable updateTask = new Runnable() {
                    /**
                     * Banner Auto Sliding
                     */
                    @Override
                    public void run() {
                        // With three banners the slider shows 0, 1 and 2; then currentpage reaches
                        // 3, wraps to 0 and the cycle repeats.
                        if (currentpage == totalpage) {
                            currentpage = 0;
                        }
                        viewPager.setCurrentItem(currentpage, true);
                        currentpage += 1;
                    }
                };
                timerStarted = true;
                timer = new Timer();
                // The first slide runs after 500 ms, then every 7000 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(updateTask);
                    }
                }, 500, 7000);
            }
        }
    }

    /*Api call for Pagination Upcoming Live videos */
    @Override
    public void onLoadMore() {
        // Requests a page only while the next page does not pass the last one. With
        // lastPageUpcoming 3, pages 2 and 3 are fetched; page 3 sets the next page to 4, and
        // requests stop.
        if (currentPageUpcoming <= lastPageUpcoming) {
            livePresenter.onLiveLoadMore(this, currentPageUpcoming);
        }
    }

    /**
     * Appends the next page of upcoming live videos
     */

    @Override
    public void onSuccessLoadMore(final boolean isError, Response<UserResponse> response) throws IOException {
        final HomePageResponse upcomingData = response.body().getUserDetails().getUpcomingLiveVideos();
        // The page counters update from every response, whatever the flag.
        currentPageUpcoming = upcomingData.getCurrentPage() + 1;
        lastPageUpcoming = upcomingData.getLastPage();
        // Items are appended only when the flag is true. Because the adapter holds this same list,
        // notifyDataSetChanged is enough to show them. Loading is reset only when the list is
        // non-empty; otherwise it stays true.
        if (isError) {
            upcomingVideosList.addAll(upcomingData.getData());
            if (!upcomingVideosList.isEmpty()) {
                upcomingLiveVideoAdapter.setLoading(false);
                upcomingLiveVideoAdapter.notifyDataSetChanged();
            }
        }
    }
}
