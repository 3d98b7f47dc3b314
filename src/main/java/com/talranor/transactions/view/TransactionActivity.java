/*
 * Shows the user's transactions as a paged list inside a nested scroll view. Each resume clears
 * the list and requests page 1 with ten rows. Scrolling to the exact bottom requests currentPage
 * while it is at most lastPage and no scroll request is pending. onTransactionSuccess updates the
 * paging state from the response, appends the page and switches between the list and the empty
 * view. The retry buttons hide their error view, clear the list and start again at page 1.
 */
package com.talranor.transactions.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.talranor.app.Utils;
import com.talranor.model.CategoryModel;
import com.talranor.model.HomeCategory;
import com.talranor.model.TransactionResponse;
import com.talranor.transactions.presenter.TransactionAdapter;
import com.talranor.transactions.presenter.TransactionPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class TransactionActivity extends AppCompatActivity implements TransactionAdapter.LoadMoreListener,ITransactionView {

    @BindView(R.id.transaction_recycler)
    RecyclerView transactionRecycler;
    @BindView(R.id.title_bar_back) ImageView backIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.no_video)
    ImageView noTransaction;
    @BindView(R.id.empty_message) TextView emptyMessage;
    @BindView(R.id.progress_loader) ProgressBar transactionLoader;
    @BindView(R.id.nest_scrollview) NestedScrollView transactionScrollView;
    @BindView(R.id.error_message) View errorMessage;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;

    TransactionPresenter presenter;
    TransactionAdapter adapter;
    List<HomeCategory> transactions;
    /**
     * This is the next page to request, and after each success it becomes the server's current
     * page plus one.
     */
    private int currentPage = 1;
    /**
     * When true, a scroll-triggered request may start. It is cleared before that request and set
     * true again only in onTransactionSuccess.
     */
    private boolean isLoading = true;
    /**
     * It stays zero until the first success, so the scroll check (1 <= 0) blocks requests before
     * page 1 arrives.
     */
    private int lastPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before setContentView so the inflated layout uses it.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        // Binding must happen before any annotated field is used below.
        ButterKnife.bind(this);
        presenter = new TransactionPresenter(this);
        transactions = new ArrayList<>();

        toolbarTitle.setText(R.string.my_transactions);
        adapter = new TransactionAdapter(this, this, transactions, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        transactionRecycler.setLayoutManager(linearLayoutManager);
        transactionRecycler.setHasFixedSize(false);
        // Nested scrolling is off, so the outer NestedScrollView does the scrolling and its
        // listener drives paging.
        transactionRecycler.setNestedScrollingEnabled(false);
        transactionRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        transactionScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View view = transactionScrollView.getChildAt(transactionScrollView.getChildCount() - 1);
            // diff is how far the last child's bottom lies below the visible bottom edge. Example:
            // a child bottom of 2000, a height of 800 and scrollY 1200 give 0, so a fetch may
            // start.
            int diff = (view.getBottom() - (transactionScrollView.getHeight() + transactionScrollView.getScrollY()));
            if (diff == 0) {
                if (currentPage <= lastPage) {
                    if(isLoading){
                        isLoading = false;
                        transactionLoader.setVisibility(View.VISIBLE);
                        mShimmer.startShimmer();
                        // Scroll requests pass empty filter and ordering strings and ask for ten
                        // rows per page.
                        presenter.onGetTransactionsList(this, "", "", "",String.valueOf(currentPage),"10");
                    }
                }
            }
        });


    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onTransactionSuccess(Boolean aBoolean, Response<TransactionResponse> response) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        isLoading = true;
        // The body is read without a null check because the model only calls this when body() is
        // non-null.
        CategoryModel categoryListModel = response.body().getTransactionData();
        if(currentPage == 0){
            transactions.clear();
        }
        int totalDataCount = categoryListModel.getTotal();
        // Example: if the server reports page 2 with lastPage 3, currentPage becomes 3 and the
        // next bottom scroll requests page 3. After page 3, currentPage is 4, which is above 3, so
        // requests stop.
        currentPage = categoryListModel.getCurrentPage() + 1;
        lastPage = categoryListModel.getLastPage();
        // The adapter compares its size with this total to decide when to call onLoadMore.
        adapter.setTotalCount(totalDataCount);
        transactionLoader.setVisibility(View.GONE);
        // The model always passes true here, so the page is appended.
        if (aBoolean) {
            transactions.addAll(categoryListModel.getData());
            adapter.notifyDataSetChanged();
        }
        // The empty view replaces the list only when nothing is held after appending.
        if (transactions.isEmpty()) {
            emptyMessage.setText(R.string.no_transactions);
            noTransaction.setImageResource(R.drawable.no_transaction_found);
            emptyView.setVisibility(View.VISIBLE);
            transactionRecycler.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            transactionRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApiFailure(String errorMessage) {
        // Only the error view is shown, and the message text is not used.
        this.errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, and it is where the
        // initial load comes from.
        transactions.clear();
        adapter.notifyDataSetChanged();
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        currentPage= 1;
        presenter.onGetTransactionsList(this, "", "", "",String.valueOf(currentPage),"10");

    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        transactions.clear();
        currentPage= 1;
        presenter.onGetTransactionsList(this, "", "", "",String.valueOf(currentPage),"10");
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        transactions.clear();
        currentPage= 1;
        presenter.onGetTransactionsList(this, "", "", "",String.valueOf(currentPage),"10");
    }

    public void setAppTheme(@StyleRes int themeResId) {
        setTheme(themeResId);
    }

    /**
     * Paging is driven by the scroll listener in onCreate, not by this adapter callback.
     */
    @Override
    public void onLoadMore() {

    }
}
