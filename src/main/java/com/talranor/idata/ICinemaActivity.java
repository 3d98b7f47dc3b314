/*
 * Shows a paged grid of items with a banner carousel above it, loaded through CinemaPresenter,
 * with pull-to-refresh, retry buttons and paging when the scroll view reaches its bottom. onCreate
 * applies the theme, binds views, builds the adapter over the shared recents list and requests
 * page 1. Results come back through the ICinemaView callbacks. onPresenterSuccess moves
 * currentPage to the server's page plus one, stores lastPage and sets isLoading back to true. The
 * scroll listener clears isLoading before each request, so one visit to the bottom sends one
 * fetch.
 */
package com.talranor.idata;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.home.presenter.BannerAdapter;
import com.talranor.idata.presenter.CinemaPresenter;
import com.talranor.idata.presenter.ICinemaAdapter;
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.model.UserResponse;
import com.talranor.views.FadePageTransformer;
import com.talranor.views.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Response;

/**
 * Serves as the presenter's view and as the adapter's load-more listener, and is passed to the
 * adapter for both roles.
 */
public class ICinemaActivity extends Activity implements ICinemaView, ICinemaAdapter.LoadMoreListener {


    @BindView(R.id.favourites_recycler)
    RecyclerView favouriteRecycler;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.nest_scrollview)
    NestedScrollView scrollViewFavourite;
    @BindView(R.id.progress_loader)
    ProgressBar loaderFavourite;
    @BindView(R.id.error_message)
    View errorMessage;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    @BindView(R.id.view_pager)
    ViewPager icinemaViewPager;
    @BindView(R.id.swipeIcinema)
    SwipeRefreshLayout swipeIcinema;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.indicator)
    CircleIndicator indicator;


    /**
     * Stays 0 until the first success, so with currentPage at 1 the check currentPage <= lastPage
     * fails and no page is requested before the first response.
     */
    private int lastPage;
    private ICinemaAdapter favouritesAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and appended to in place, and the
     * adapter sees the changes once notifyDataSetChanged is called.
     */
    private ArrayList<HomePageData> recents;
    private CinemaPresenter cinemaPresenter;
    private int currentPage = 1;
    /**
     * Starts true and gates scroll-triggered fetches: the scroll listener sets it false before
     * requesting, and each success sets it true again.
     */
    private boolean isLoading = true;
    /**
     * Kept so the anonymous listeners can hand the Activity to the presenter, since this inside
     * them refers to the listener.
     */
    Activity activity;






    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only a logged-in user sets a result: 921 when the stored is_subscribed value is 1, and
        // 933 for any other value, including the default 0.
        if (AppController.getBooleanPreference("logged_in", false)) {
            int resultCode = AppController.getIntegerPreferences("is_subscribed", 0);
            setResult(resultCode == 1 ? 921 : 933);
        }
        super.onBackPressed();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick up its attributes.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_icinema);
        // Binding has to follow setContentView because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbarTitle.setText(R.string.subscription_details);
        activity=this;
        recents = new ArrayList<>();
        favouritesAdapter = new ICinemaAdapter(getApplicationContext(), this, recents, this);
        // The same span count goes to the decoration and the layout manager so the spacing lines
        // up with the columns.
        int spans = Utils.setSpanCount(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, spans);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        favouriteRecycler.addItemDecoration(new GridSpaceItemDecoration(spans, spacing, true, 0));
        favouriteRecycler.setLayoutManager(mLayoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);
        cinemaPresenter = new CinemaPresenter(this);
        mShimmer.startShimmer();
        cinemaPresenter.onGetICinemaList(this, currentPage);


        // Loads the next page once the scroll view reaches its bottom
        scrollViewFavourite.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A zero gap between the last child's bottom and the visible bottom edge means the
                // view is fully scrolled down. For example, a child bottom of 2400, a height of
                // 1600 and a scrollY of 800 give 0.
                if (scrollViewFavourite.getChildAt(scrollViewFavourite.getChildCount() - 1).getBottom()
                        - (scrollViewFavourite.getHeight() + scrollViewFavourite.getScrollY()) == 0) {
                    // Clearing isLoading first stops repeated scroll events at the bottom from
                    // requesting the same page again before the response arrives.
                    if (currentPage <= lastPage && isLoading) {
                        isLoading = false;
                        loaderFavourite.setVisibility(View.VISIBLE);
                        cinemaPresenter.onGetICinemaList(activity, currentPage);
                    }
                }
            }
        });

        swipeIcinema.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before page 1 is fetched so the refreshed results replace
                // the old items instead of following them.
                recents.clear();
              cinemaPresenter.onGetICinemaList(activity, 1);
            }
        });
    }


    public void setAppTheme(@StyleRes int resId) {
        this.setTheme(resId);
    }

    @Override
    public void onInternetFailure(String failureMsg) {
        // Stops the refresh spinner so the user can pull again, then shows the offline view, whose
        // retry button calls retryInternet.
        swipeIcinema.setRefreshing(false);
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String failureMsg) {
        swipeIcinema.setRefreshing(false);
        // The error view's retry button calls retryApi.
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        if (currentPage <= lastPage) {
            cinemaPresenter.onGetICinemaList(this, currentPage );
        }
    }

    @Override
    public void onPresenterSuccess(Boolean isLoadMore, Response<UserResponse> response) {
        HomePageResponse responseData = response.body().getUserDetails().getTvodvideos();
        responseData.getTotal();
        // For example, a response for page 2 with last page 5 sets currentPage to 3 and lastPage
        // to 5, so scrolling keeps fetching until page 5 has been loaded and currentPage becomes
        // 6.
        currentPage = responseData.getCurrentPage() + 1;
        lastPage = responseData.getLastPage();
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        swipeIcinema.setRefreshing(false);
        List<HomePageData> bannerData = response.body().getUserDetails().getTvodBanner().getData();
        BannerAdapter adapter = new BannerAdapter(this, bannerData,icinemaViewPager,response.body().getUserDetails().getServerTime());
        icinemaViewPager.setPageTransformer(false, new FadePageTransformer());
        // Keeps every banner page alive off screen, so the pages are not rebuilt as the carousel
        // moves.
        icinemaViewPager.setOffscreenPageLimit(bannerData.size());
        icinemaViewPager.setAdapter(adapter);
        // With no banners, both the pager and the indicator are hidden; the indicator is attached
        // to the pager only when there are pages.
        if(bannerData.isEmpty()){
            indicator.setVisibility(View.GONE);
            icinemaViewPager.setVisibility(View.GONE);
        }else{
            indicator.setViewPager(icinemaViewPager);
            indicator.setVisibility(View.VISIBLE);
        }


        // Items are appended only when isLoadMore is true; the empty message appears if the
        // accumulated list is still empty after appending.
        if (isLoadMore) {
            recents.addAll(responseData.getData());
            if (recents.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                favouriteRecycler.setVisibility(View.GONE);
                emptyMessage.setText(getString(R.string.icinema_empty));
            } else {
                emptyView.setVisibility(View.GONE);
                favouriteRecycler.setVisibility(View.VISIBLE);
                favouritesAdapter.notifyDataSetChanged();
            }

        }
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Resets paging to the first page and drops the loaded items so the retry starts again
        // from the beginning.
        currentPage = 1;
        if (!recents.isEmpty())
            recents.clear();
        cinemaPresenter.onGetICinemaList(this, currentPage);
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        // Same reset as retryInternet, done after hiding the API error view.
        errorMessage.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty())
            recents.clear();
        cinemaPresenter.onGetICinemaList(this, currentPage);
    }

}
