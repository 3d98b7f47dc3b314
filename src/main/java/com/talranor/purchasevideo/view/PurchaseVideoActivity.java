/*
 * Shows the user's purchased videos as a paged list that keeps loading while the user scrolls. The
 * activity asks PurchaseVideoPresenter for a page, and the presenter answers through the
 * IPurchaseVideoView callbacks. The success callback records the next page number and the last
 * page, then adds the items to purchasedVideos, which the adapter shares and displays. A scroll
 * listener asks for the next page when the scroll view reaches its bottom, and the mIsStillLoading
 * flag stops a second request while one is in flight. onResume and both retry buttons clear the
 * list and reload from page 1.
 */
package com.talranor.purchasevideo.view;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.CategoryModel;
import com.talranor.model.HomeCategory;
import com.talranor.model.TransactionResponse;
import com.talranor.model.UserResponse;
import com.talranor.purchasevideo.presenter.PurchaseVideoAdapter;
import com.talranor.purchasevideo.presenter.PurchaseVideoPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PurchaseVideoActivity extends AppCompatActivity implements IPurchaseVideoView {


    /**
     * Receives this activity as its view and reports every result back through the interface
     * callbacks.
     */
    PurchaseVideoPresenter purchaseVideoPresenter;
    PurchaseVideoAdapter purchaseVideoAdapter;
    @BindView(R.id.transaction_recycler)
    RecyclerView mPurchaseRecycler;
    @BindView(R.id.progress_loader)
    ProgressBar mPurchaseVideoLoader;
    @BindView(R.id.no_video)
    ImageView noPurchaseVideoImage;
    @BindView(R.id.no_internet_view)
    View mNoInternetView;
    @BindView(R.id.error_message)
    View mErrorMessageView;
    @BindView(R.id.nest_scrollview)
    NestedScrollView mPurchaseVideoScrollView;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mPurchaseShimmer;
    @BindView(R.id.toolbar_title)
    TextView mPurchaseVideoTitle;
    @BindView(R.id.empty_message)
    TextView noPurchaseVideoMessage;
    @BindView(R.id.empty_layout)
    View noPurchaseVideosView;


    /**
     * The adapter holds this same list instance, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    List<HomeCategory> purchasedVideos;
    /**
     * True means another page may be requested; it is cleared when a scroll request starts and set
     * again on success.
     */
    private boolean mIsStillLoading;
    /**
     * Highest page number reported by the server; paging stops once mCurrentPage passes it.
     */
    private int mLastPage;
    /**
     * Number of the next page to request, not the page already shown.
     */
    private int mCurrentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        int theme = Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme;
        setAppTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        ButterKnife.bind(this);
        // The list is created before the adapter because the adapter keeps this exact instance.
        purchasedVideos = new ArrayList<>();
        purchaseVideoPresenter = new PurchaseVideoPresenter(this);
        mPurchaseVideoTitle.setText(R.string.my_purchase_video);
        purchaseVideoAdapter = new PurchaseVideoAdapter(this, this, purchasedVideos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPurchaseRecycler.setLayoutManager(linearLayoutManager);
        mPurchaseRecycler.setHasFixedSize(false);
        // The NestedScrollView does the scrolling, so its scroll listener is the place where the
        // end of the list is detected.
        mPurchaseRecycler.setNestedScrollingEnabled(false);
        mPurchaseRecycler.setAdapter(purchaseVideoAdapter);

        mPurchaseVideoScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //check when reach the end
                if (mPurchaseVideoScrollView.getChildAt(mPurchaseVideoScrollView.getChildCount() - 1).getBottom() - (mPurchaseVideoScrollView.getHeight() + mPurchaseVideoScrollView.getScrollY()) == 0) {
                    // For example, mCurrentPage 3 with mLastPage 3 still loads; after that page
                    // succeeds mCurrentPage becomes 4, and scrolling stops requesting.
                    if ((mCurrentPage <= mLastPage) && mIsStillLoading == true) {
                        mIsStillLoading = false;
                        mPurchaseVideoLoader.setVisibility(View.VISIBLE);
                        mPurchaseShimmer.startShimmer();
                        // The three leading arguments are empty strings, and the page size is
                        // always "10".
                        purchaseVideoPresenter.getPurchasedVideoList(PurchaseVideoActivity.this, "",
                                "", "",
                                String.valueOf(mCurrentPage), "10");
                    }
                }
            }
        });


    }

    private void getPurchaseVideoByCurrentPage() {

        // For a fresh load the shimmer is shown and the list hidden until the first page returns.
        mPurchaseShimmer.setVisibility(View.VISIBLE);
        mPurchaseShimmer.startShimmer();
        mPurchaseRecycler.setVisibility(View.GONE);
        purchaseVideoPresenter.getPurchasedVideoList(this, "", "", "",
                String.valueOf(mCurrentPage), "10");
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onInternetFailure(String failureMsg) {
        mNoInternetView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        mNoInternetView.setVisibility(View.GONE);
        // A retry restarts paging from page 1 with an empty list.
        mCurrentPage = 1;
        purchasedVideos.clear();
        getPurchaseVideoByCurrentPage();
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        mErrorMessageView.setVisibility(View.GONE);
        mCurrentPage = 1;
        purchasedVideos.clear();
        getPurchaseVideoByCurrentPage();
    }

    @Override
    public void onPurchaseApiFailure(String s) {
        mErrorMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void purchaseVideoSuccess(Response<UserResponse> response) {

    }

    @Override
    public void onPurchaseVideoListPresenterSuccess(boolean isLoadMore, Response<TransactionResponse> response) {
        mPurchaseShimmer.stopShimmer();
        mPurchaseShimmer.setVisibility(View.GONE);
        // Re-enables scroll loading now that this request has finished.
        mIsStillLoading = true;
        CategoryModel categoryModel = response.body().getTransactionData();
        if (mCurrentPage == 0) {
            purchasedVideos.clear();
        }
        Logger.logInfo("onPurchaseVideoListPresenterSuccess ... totalDataCount :: " + String.valueOf(categoryModel.getTotal().intValue()));

        // Stores the next page to request: a server current page of 2 makes mCurrentPage 3.
        mCurrentPage = categoryModel.getCurrentPage() + 1;
        mLastPage = categoryModel.getLastPage();

        mPurchaseVideoLoader.setVisibility(View.GONE);
        mPurchaseRecycler.setVisibility(View.VISIBLE);
        // Items are added only when isLoadMore is true; otherwise the list is left as it was.
        if (isLoadMore) {
            purchasedVideos.addAll(response.body().getTransactionData().getData());
            purchaseVideoAdapter.notifyDataSetChanged();
        }
        // If nothing is in the list after this response, the empty-state view replaces the
        // recycler.
        if (purchasedVideos.isEmpty()) {
            noPurchaseVideoMessage.setText(R.string.no_purchase_videos_found);
            noPurchaseVideoImage.setImageResource(R.drawable.no_transaction_found);
            noPurchaseVideosView.setVisibility(View.VISIBLE);
            mPurchaseRecycler.setVisibility(View.GONE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to the screen, so the list always
        // reloads from page 1; the adapter is notified at once so it does not show stale rows.
        purchasedVideos.clear();
        purchaseVideoAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        getPurchaseVideoByCurrentPage();
    }
}
