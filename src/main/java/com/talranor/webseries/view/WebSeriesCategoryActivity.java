/*
 * Screen that lists one web-series category as vertical rows of horizontally paged video lists. On
 * creation it asks WebSeriesDetailPresenter for section "1". That response resets all state,
 * builds the main-category rows and the adapter, then requests section "2". The section "2"
 * response appends genre rows and decides whether to show the empty view. subCategoryVideoList and
 * subCategoryInfos grow in step, so row k's videos and paging info share index k. Row adapters
 * then call onLoadMore, and the loaded page returns through onLoadMoreCategorySuccess to the row
 * recorded by that call.
 */
package com.talranor.webseries.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.model.WebSeriesCategoryDetail;
import com.talranor.subcategory.model.SubCategoryInfo;
import com.talranor.subcategory.presenter.ISubCategoryPresenter;
import com.talranor.webseries.presenter.WebSeriesDetailPresenter;
import com.talranor.webseries.presenter.WebSeriesSubCategoryAdapter;
import com.talranor.webseries.presenter.WebSeriesSubCategoryVideoAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WebSeriesCategoryActivity extends AppCompatActivity implements WebSeriesSubCategoryVideoAdapter.LoadMoreListener, IWebseriesDetailView {

    @BindView(R.id.videos_recycler)
    RecyclerView categoryrv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitleCat;

    /**
     * Paging and labelling data per row, index-aligned with subCategoryVideoList.
     */
    private List<SubCategoryInfo> subCategoryInfos;
    private String strTitle;
    /**
     * adapterPosition and adapter record the row that made the most recent onLoadMore call;
     * onLoadMoreCategorySuccess delivers the loaded page to that row.
     */
    private int adapterPosition;
    private String categoryType;

    private Context context;

    private WebSeriesDetailPresenter detailPresenter;
    private WebSeriesSubCategoryVideoAdapter adapter;
    WebSeriesSubCategoryAdapter subCategoryAdapter;
    private List<List> subCategoryVideoList;
    private List<WebSeriesCategoryDetail> mainData;
    private ISubCategoryPresenter iSubCategoryPresenter;

    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.no_internet_view) View noInternet;
    @BindView(R.id.error_message)
    View errorMessage;

    private User user;
    private String isWebSeries;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;

    /**
     * Both lists exist before any response arrives, so the clear and add calls in the callbacks
     * never meet a null list.
     */
    public WebSeriesCategoryActivity() {
        subCategoryVideoList = new ArrayList<>();
        subCategoryInfos = new ArrayList<>();
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    /**
     * Running video counts per source, summed in the section "2" callback to decide whether
     * anything at all was loaded.
     */
    private int mainDataSize = 0;
    private int subCategoryVideoSize = 0;
    private int genreVideoSize = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not use it.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);
        // Binding must follow setContentView because the lookups search the just-inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();


        categoryrv.setHasFixedSize(true);

        context = this;
        categoryType = intent.getStringExtra("type");
        strTitle = intent.getStringExtra("title");
        isWebSeries = intent.getStringExtra("isWebSeries");
        toolbarTitleCat.setText(strTitle);
        categoryrv.setLayoutManager(new LinearLayoutManager(this));
        mShimmer.startShimmer();
        detailPresenter = new WebSeriesDetailPresenter(this);
        // Page 1 of section "1"; its success callback chains the section "2" request.
        detailPresenter.onGetWebSeriesCategorySection(this ,categoryType, 1, "1");
    }

    /**
     * Counts every category's videos, treating null data as zero, but adds a row only for
     * non-empty data; for categories holding 3, 0 and null items, mainDataSize grows by 3 and one
     * row is added.
     */
    private void addMainCategoryVideos() {

        for (int i = 0; i < mainData.size(); i++) {
            mainDataSize = mainDataSize + (mainData.get(i).getData() != null ? mainData.get(i).getData().size() : 0);
            if (mainData.get(i).getData() != null && !mainData.get(i).getData().isEmpty()) {
                subCategoryVideoList.add(mainData.get(i).getData());
                // The stored page is currentPage + 1, the next page to fetch, so a row on page 1
                // asks for page 2 when it reaches its end.
                subCategoryInfos.add(new SubCategoryInfo(mainData.get(i).getTotal(),
                        mainData.get(i).getCurrentPage() + 1,
                        mainData.get(i).getLastPage(),
                        getString(R.string.main_text),
                        "" /** subcategoryid */ ,
                        categoryType,
                        mainData.get(i).getCategoryName()));
            }
        }
        new StringBuilder().append(subCategoryVideoList.size()).append(" ").append(subCategoryInfos.size());

    }

    /**
     * Builds rows from the user's sub-category lists, labelled category_text for both title and
     * type, with the category id as the sub-category id. The info is added before the videos,
     * which still keeps the two lists aligned.
     */
    private void addSubCategoryVideos() {
        for (int i = 0; i < user.getSubCategoryVideos().size(); i++) {
            subCategoryVideoSize = subCategoryVideoSize + user.getSubCategoryVideos().get(i).getVideoList().getData().size();
            if (user.getSubCategoryVideos().get(i).getVideoList().getData() != null &&
                    !user.getSubCategoryVideos().get(i).getVideoList().getData().isEmpty()) {
                subCategoryInfos.add(new SubCategoryInfo(user.getSubCategoryVideos().get(i).getVideoList().getTotal(),
                        user.getSubCategoryVideos().get(i).getVideoList().getCurrentPage() + 1,
                        user.getSubCategoryVideos().get(i).getVideoList().getLastPage(),
                        getString(R.string.category_text),
                        String.valueOf(user.getSubCategoryVideos().get(i).getCategoryId()) /** subcategoryid */ ,
                        getString(R.string.category_text),
                        user.getSubCategoryVideos().get(i).getTitle()));

                subCategoryVideoList.add(user.getSubCategoryVideos().get(i).getVideoList().getData());
            }
        }
    }

    /**
     * Builds genre rows in the same way as the main rows, but with the genre id as the
     * sub-category id, so later pages can be requested for that genre.
     */
    private void addGenreCategoryVideos() {
        for (int i = 0; i < user.getGenreWebSeries().size(); i++) {
            genreVideoSize = genreVideoSize + (user.getGenreWebSeries().get(i).getSeriesList().getData() != null ? user.getGenreWebSeries().get(i).getSeriesList().getData().size() : 0);
            if (user.getGenreWebSeries().get(i).getSeriesList().getData() != null &&
                    !user.getGenreWebSeries().get(i).getSeriesList().getData().isEmpty()) {
                subCategoryInfos.add(new SubCategoryInfo(user.getGenreWebSeries().get(i).getSeriesList().getTotal(),
                        user.getGenreWebSeries().get(i).getSeriesList().getCurrentPage() + 1,
                        user.getGenreWebSeries().get(i).getSeriesList().getLastPage(),
                        getString(R.string.genre_text),
                        String.valueOf(user.getGenreWebSeries().get(i).getId()) /** subcategoryid */ ,
                        categoryType,
                        user.getGenreWebSeries().get(i).getName()));

                subCategoryVideoList.add(user.getGenreWebSeries().get(i).getSeriesList().getData());
            }
        }
    }


    @Override
    public void onApiFailure(String error) {
        // Failures only reveal an overlay; the retry buttons hide it again and start over from
        // section "1".
        errorMessage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onInternetFailure(String error) {
        noInternet.setVisibility(View.VISIBLE);

    }

    @Override
    public void onWebSeriesDetailSuccess(Response<UserResponse> response) {

    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {

    }


    @Override
    public void onWebSeriesCategorySuccess(Response<UserResponse> response, String type) {
        // The shimmer placeholder is stopped and hidden on either section's response, so the first
        // response replaces it.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        user = response.body().getUserDetails();
        // Section "1" starts a fresh load: lists and counters are reset so a retry does not
        // duplicate rows.
        if (type == "1") {
            subCategoryVideoList.clear();
            subCategoryInfos.clear();
            mainDataSize = 0;
            subCategoryVideoSize = 0;
            genreVideoSize = 0;
            mainData = user.getWebSeriesCategoryResponse();
            detailPresenter.onGetWebSeriesCategorySection(this,categoryType, 1, "2");
            addMainCategoryVideos();
            // The adapter exists only after a section "1" response, so the else branch below
            // assumes one has already arrived.
            subCategoryAdapter = new WebSeriesSubCategoryAdapter(this, this, subCategoryVideoList,1);
            subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);
            categoryrv.setAdapter(subCategoryAdapter);
        }else{
            addGenreCategoryVideos();

            subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);

            // The empty view appears only when all three counters sum to zero; for example, 0 main
            // plus 0 genre videos shows it, while 0 plus 5 hides it.
            if ((mainDataSize + subCategoryVideoSize + genreVideoSize) == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);

            }
            // A full refresh is used because genre rows were appended after the adapter was
            // created.
            subCategoryAdapter.notifyDataSetChanged();
        }
    }
    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Retrying section "1" rebuilds everything, because that callback clears state and
        // requests section "2" again.
        detailPresenter.onGetWebSeriesCategorySection(this,categoryType, 1, "1");
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        detailPresenter.onGetWebSeriesCategorySection(this,categoryType, 1, "1");
    }

    @Override
    public void onLoadMoreCategorySuccess(Response<UserResponse> response, String type) {

        // Section "1" pages arrive as the first entry of the category list; other sections arrive
        // as moreWebSeries' series list.
        WebSeriesCategoryDetail mainCategoryData = null;
        if (type == "1"){
            mainCategoryData = response.body().getUserDetails().getWebSeriesCategoryResponse().get(0);
        }else{
            mainCategoryData = response.body().getUserDetails().getMoreWebSeries().getSeriesList();
        }

        subCategoryAdapter.setLoadMoreData(mainCategoryData, adapterPosition, adapter);
    }

    @Override
    public void onLoadMore(String title, final int nextPage, final int adapterPos, final int lastPage, String categoryTitle, String subCateogoryId, WebSeriesSubCategoryVideoAdapter dataAdapter) {
        adapterPosition = adapterPos;
        adapter = dataAdapter;

        // Requests only while pages remain: with lastPage 3, nextPage 3 fetches and nextPage 4
        // does nothing.
        if (nextPage <= lastPage) {
            // Rows whose title matches gener_text load through section "2" with their sub-category
            // id; every other row loads through section "1" with an empty id.
            if (title.equals(getString(R.string.gener_text))) {
                detailPresenter.onLoadMoreWebSeriesCategorySection(this, categoryType, nextPage, "2", subCateogoryId);
            } else {
                detailPresenter.onLoadMoreWebSeriesCategorySection(this, categoryType, nextPage, "1", "");
            }
        }
    }

}
