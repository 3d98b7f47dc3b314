/*
 * Shows the user's favourite videos in a paged grid and lets them remove entries. Each resume
 * clears the list and reloads from page 1 behind a shimmer placeholder. Reaching the bottom of the
 * scroll view requests the next page, and isLoading blocks further scroll requests until a page
 * arrives. Loaded pages are appended to recents, the list the adapter reads, and currentPage and
 * lastPage follow the server's paging fields. A successful removal drops the row from recents and
 * notifies the adapter, and an empty list switches to the empty-state view.
 */
package com.talranor.myfavourites.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.model.Data;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.myfavourites.presenter.MyFavouritesAdapter;
import com.talranor.myfavourites.presenter.MyFavouritesPresenter;
import com.talranor.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public class MyFavouritesActivity extends AppCompatActivity implements MyFavouritesAdapter.LoadMoreListener,
        MyFavouritesAdapter.RemoveFavourite, IFavouritesView {


    @BindView(R.id.favourites_recycler)
    RecyclerView favouriteRecycler;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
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
    /**
     * Next page to request. It starts at 1 and becomes the server's current page plus one after
     * each load.
     */
    private int currentPage = 1;
    /**
     * Zero until the first page arrives, so the check currentPage <= lastPage (1 <= 0) fails and
     * scrolling cannot request a page before the first load.
     */
    private int lastPage;
    private ArrayList<Data> recents;
    private MyFavouritesPresenter myFavouritesPresenter;
    private MyFavouritesAdapter favouritesAdapter;
    private String strTitle;
    /**
     * True when a scroll may request a page; the scroll listener sets it false before requesting,
     * and onPresenterSuccess sets it true again.
     */
    private boolean isLoading = true;

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        // Starts over at page 1 and clears the list first, so the reload does not append to stale
        // rows.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
        }
        myFavouritesPresenter.onGetFavouriteList(MyFavouritesActivity.this, currentPage);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
        }
        myFavouritesPresenter.onGetFavouriteList(MyFavouritesActivity.this, currentPage);
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onApiFailure(String message) {
        // The message is ignored; only the generic error view is shown.
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_favourites);
        // Runs after setContentView because the binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        recents = new ArrayList<>();
        strTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(strTitle);
        // The adapter receives recents itself, so later addAll, remove and clear calls on it
        // change what the grid shows once the adapter is notified.
        favouritesAdapter = new MyFavouritesAdapter(getApplicationContext(), this, recents, this, this);
        int numberOfColumns = Utils.setSpanCount(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, numberOfColumns);
        int spacingInPixelss = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        // The decoration uses the same column count as the layout manager so its spacing lines up
        // with the columns.
        favouriteRecycler.addItemDecoration(new GridSpaceItemDecoration(numberOfColumns, spacingInPixelss, true, 0));
        favouriteRecycler.setLayoutManager(gridLayoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);
        myFavouritesPresenter = new MyFavouritesPresenter(this);
        mShimmer.startShimmer();
        scrollViewFavourite.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the list is scrolled to the bottom
                if (scrollViewFavourite.getChildAt(scrollViewFavourite.getChildCount() - 1).getBottom()
                        - (scrollViewFavourite.getHeight() +
                        scrollViewFavourite.getScrollY()) == 0) {
                    // Reached only when the last child's bottom equals height plus scrollY
                    // exactly. For example, 2400 - (800 + 1600) = 0. A page is then requested only
                    // if one remains and none is in flight.
                    if (currentPage <= lastPage) {
                        if (isLoading) {
                            // Cleared before the call so further scroll events at the bottom do
                            // not send duplicate requests.
                            isLoading = false;
                            loaderFavourite.setVisibility(View.VISIBLE);
                            myFavouritesPresenter.onGetFavouriteList(MyFavouritesActivity.this, currentPage);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
    }


    @Override
    public void onLoadMore() {
        // Same bound as the scroll listener, but without the isLoading guard.
        if (currentPage <= lastPage) {
            myFavouritesPresenter.onGetFavouriteList(this, currentPage);
        }
    }

    @Override
    public void onPresenterSuccess(Boolean isChecked, Response<UserResponse> response) {
        // The model only calls this with a non-null body, so getUserDetails is read without a
        // check.
        User user = response.body().getUserDetails();
        int dataCount = user.getTotalValue();
        // After page 2 of 5, currentPage becomes 3 and lastPage 5. After page 5, currentPage is 6,
        // and 6 <= 5 stops further requests.
        currentPage = user.getCurrentPage() + 1;
        lastPage = user.getLastPage();
        this.isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        if (isChecked) {
            recents.addAll(user.getData());
            // Checked after appending, so an empty later page keeps the existing rows; the empty
            // state appears only when nothing has been loaded at all.
            if (recents.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                favouriteRecycler.setVisibility(View.GONE);
                emptyMessage.setText(R.string.no_favourite_text);
            } else {
                emptyView.setVisibility(View.GONE);
                favouriteRecycler.setVisibility(View.VISIBLE);
                favouritesAdapter.setTotalCount(dataCount);
                favouritesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRemoveFavouriteSuccess(Boolean isChecked, int removedPosition, Response<UserResponse> response, int videoId) throws IOException {
        if (isChecked) {
            // The row leaves the list before notifyItemRemoved so the adapter's count already
            // matches. notifyItemRangeChanged then rebinds the following rows so their click
            // listeners capture their shifted positions.
            recents.remove(removedPosition);
            favouritesAdapter.notifyItemRemoved(removedPosition);
            favouritesAdapter.notifyItemRangeChanged(removedPosition, recents.size());
            // Passes the same list back and lowers the adapter's total by one.
            favouritesAdapter.afterRemoveAdapter(recents);
            if (recents.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                favouriteRecycler.setVisibility(View.GONE);
                emptyMessage.setText(R.string.no_favourite_text);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, giving the first load. Every return to the screen
        // reloads from page 1, and clearing and notifying first stops the adapter binding rows
        // about to be replaced.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        myFavouritesPresenter.onGetFavouriteList(this, currentPage);
    }

    @Override
    public void removeFavouriteFromList(Context context, int position, int videoId) {
        myFavouritesPresenter.onRemoveFromFavouriteList(context, position, videoId);
    }

    public void setAppTheme(@StyleRes int themeId) {
        setTheme(themeId);
    }
}
