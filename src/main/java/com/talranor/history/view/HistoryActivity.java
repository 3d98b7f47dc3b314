/*
 * Lists the user's watch history in a grid, loading further pages as the NestedScrollView reaches
 * its bottom, with removal of single items or of everything. It owns the list the adapter shares,
 * plus paging state (currentPage, lastPage, isLoading) that each page response updates. Requests
 * go through HistoryPresenter, and results come back through IHistoryActivity, where the shimmer,
 * loader, empty, error and no-internet views are switched. The retry buttons and successful single
 * removals clear the list and reload from page 1.
 */
package com.talranor.history.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.history.presenter.HistoryAdapter;
import com.talranor.history.presenter.HistoryPresenter;
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HistoryActivity extends AppCompatActivity implements HistoryAdapter.LoadMoreListener,
        HistoryAdapter.RemoveVideo, IHistoryActivity {
    @BindView(R.id.history_recycler)
    RecyclerView historyRecycler;
    @BindView(R.id.clear_button)
    Button clearAllButton;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.progress_loader)
    ProgressBar loader;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    @BindView(R.id.error_message)
    View errorMessage;

    Context context;
    HistoryAdapter adapter;
    HistoryPresenter presenter;
    /**
     * Next page to request; after each response it becomes the server's current page plus one.
     */
    private int currentPage = 1;
    /**
     * Last page number reported by the server; it is 0 until the first response arrives.
     */
    private int lastPage;
    /**
     * Gate for scroll paging: cleared when a page request starts and set again when a page
     * response arrives, so one scroll burst sends at most one request.
     */
    private boolean isLoading = true;
    private String type;
    List<HomePageData> videos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, otherwise the inflated
        // views keep the default theme.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        context = this;
        String title = getIntent().getStringExtra("title");
        toolbarTitle.setText(title);
        videos= new ArrayList<>();
        // History type sent with each page request, read from a string resource.
        type = context.getString(R.string.recent);
        presenter = new HistoryPresenter(HistoryActivity.this);
        int spanCount = Utils.setSpanCount(HistoryActivity.this);
        GridLayoutManager layoutManager = new GridLayoutManager(HistoryActivity.this, spanCount);
        int space = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        historyRecycler.addItemDecoration(new GridSpaceItemDecoration(spanCount, space, true, 0));
        historyRecycler.setLayoutManager(layoutManager);
        mShimmer.startShimmer();
        adapter = new HistoryAdapter(this,this, videos, this,this);
        historyRecycler.setAdapter(adapter);
        currentPage = 1;
        // First page load; the shimmer started above stays until a result callback hides it.
        presenter.onGetVideos(this,type, currentPage);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll view's last child; comparing its bottom with the visible bottom edge
                // tells when the end has been reached.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                // diff is 0 exactly at the bottom. Example: a child bottom of 2400, a view height
                // of 1600 and scrollY of 800 give 0 and trigger a load.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

                // Loads only while currentPage has not passed lastPage. Example: after page 2 of 3
                // arrives, currentPage is 3, so reaching the bottom loads page 3; after page 3 it
                // is 4 and nothing more is requested.
                if (diff == 0 && currentPage <= lastPage && isLoading) {
                    isLoading = false;
                    loader.setVisibility(View.VISIBLE);
                    presenter.onGetVideos(HistoryActivity.this, type, currentPage);
                }
            }
        });
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @OnClick(R.id.clear_button)
    void clearAllClick() {
        // Position and id are placeholders here; isAll true makes the model send the clear-all
        // request.
        presenter.onRemoveFromHistoryList(context,0,"",true);
    }

    @Override
    public void onLoadMore() {
            }
                /* Apply the appTheme */
    public void setAppTheme(@StyleRes int themeId){
        setTheme(themeId);
    }

    @Override
    public void onPresenterSuccess(Boolean isSuccess, Response<VideoViewAllResponse> response) throws IOException {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        HomePageResponse homePageResponse;
        isLoading = true;
        // Relies on a non-null body, which the model checks before calling onApiSuccess.
        homePageResponse = response.body().getUserDetails();

        if (currentPage == 0) {
            videos.clear();
        }
        int totalCount = homePageResponse.getTotal();
        // Paging advances from the server's values rather than a local count. Example: a response
        // with current page 2 sets currentPage to 3.
        currentPage = homePageResponse.getCurrentPage() + 1;
        lastPage = homePageResponse.getLastPage();
        // The total is set before items are added, so the adapter's load-more check uses the new
        // count.
        adapter.setTotalCount(totalCount);
        loader.setVisibility(View.GONE);
        // Items are appended only when isSuccess is true; the paging fields above are updated
        // either way.
        if (isSuccess) {
            clearAllButton.setVisibility(View.VISIBLE);
            videos.addAll(homePageResponse.getData());
            adapter.notifyDataSetChanged();
        }
        // The empty state hides the grid and the clear button, and nothing in this class shows
        // them again.
        if (videos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.no_videos_history);
            historyRecycler.setVisibility(View.GONE);
            clearAllButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRemoveHistorySuccess(Boolean isSuccess, int position, Response<UserResponse> response, String videoId, Boolean isAll) throws IOException {
        if (isAll){
            // Clear-all empties the shared list and lowers the adapter's total once.
            videos.clear();
            adapter.afterRemoveAdapter(videos);
            adapter.notifyDataSetChanged();
            if (videos.isEmpty()){
                emptyView.setVisibility(View.VISIBLE);
                emptyMessage.setText(R.string.no_videos_history);
                historyRecycler.setVisibility(View.GONE);
                clearAllButton.setVisibility(View.GONE);
            }
        }else {
            if (isSuccess){
               if (videos.isEmpty()){
                   emptyView.setVisibility(View.VISIBLE);
                   emptyMessage.setText(R.string.no_videos_history);
                   historyRecycler.setVisibility(View.GONE);
                   clearAllButton.setVisibility(View.GONE);
               }
               // A single removal reloads page 1 instead of dropping one row, so positions and the
               // total come fresh from the server.
               currentPage = 1;
               if (!videos.isEmpty()){
                   videos.clear();
                   presenter.onGetVideos(this,type, currentPage);
               }
            }

        }

    }

    @Override
    public void onApiFailure(String message) {
        // Hides every loading indicator and shows the error view that holds the retry button.
        loader.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String message) {
        // Only shows the no-internet view; the shimmer is not stopped here.
        noInternet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        mShimmer.startShimmer();
        mShimmer.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.GONE);
        // Clearing before the reload keeps the new first page from being appended to the old
        // items.
        videos.clear();
        currentPage = 1;
        presenter.onGetVideos(this,type, currentPage);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        videos.clear();
        mShimmer.startShimmer();
        mShimmer.setVisibility(View.VISIBLE);
        currentPage = 1;
        presenter.onGetVideos(this,type, currentPage);
    }

    @Override
    public void removeVideoFromList(Context context, int position, String videoId) {
        // isAll false selects single-item removal.
        presenter.onRemoveFromHistoryList(context,position,videoId,false);
    }
}
