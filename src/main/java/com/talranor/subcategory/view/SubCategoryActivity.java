/*
 * Shows a category as rows of videos, each row one video list with a matching SubCategoryInfo. On
 * start it asks the presenter for request "1", whose result resets all state, builds rows from the
 * main category data, requests "2" and installs the adapter. The "2" result appends subcategory
 * and genre rows, updates the infos and toggles the empty view. A row scrolling to its end calls
 * onLoadMore, which remembers that row's adapter and position. onApiLoadMoreSuccess then routes
 * the next page back through SubCategoryAdapter.
 */
package com.talranor.subcategory.view;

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
import com.talranor.model.HomePageResponse;
import com.talranor.model.SubCategoryData;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.subcategory.model.SubCategoryInfo;
import com.talranor.subcategory.presenter.ISubCategoryPresenter;
import com.talranor.subcategory.presenter.SubCategoryAdapter;
import com.talranor.subcategory.presenter.SubCategoryVideoAdapter;
import com.talranor.subcategory.presenter.SubcategoryPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SubCategoryActivity extends AppCompatActivity implements SubCategoryVideoAdapter.LoadMoreListener, ISubCategoryView {

    @BindView(R.id.videos_recycler)
    RecyclerView categoryrv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitleCat;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.error_message)
    View errorMessage;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    private String strTitle;
    private Context context;
    private String categoryType;
    private ISubCategoryPresenter iSubCategoryPresenter;
    SubCategoryAdapter subCategoryAdapter;
    private User user;
    private String isWebSeries;
    /**
     * Main category entries from the type "1" response, kept for addMainCategoryVideos and exposed
     * through getMainData.
     */
    private List<SubCategoryData> mainData;
    /**
     * Video counts per source, summed in onApiResult to decide whether the empty view shows; only
     * non-null lists add to them.
     */
    private int mainDataSize = 0;
    private int subCategoryVideoSize = 0;
    private int genreVideoSize = 0;
    /**
     * Parallel lists: index i of each describes the same row, since every non-empty source list
     * adds one entry to both in the same loop pass.
     */
    private List<List> subCategoryVideoList = new ArrayList<>();
    private List<SubCategoryInfo> subCategoryInfos = new ArrayList<>();
    /**
     * Row adapter and position of the latest load-more call; a later call overwrites them, so the
     * page is delivered to whichever row asked last.
     */
    private SubCategoryVideoAdapter adapter;
    private int adapterPosition;

    public List<SubCategoryData> getMainData() {
        return mainData;
    }

    public User getUser_2() {
        return user;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated layout uses
        // it.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);
        // Binding must come before categoryrv and the other bound views are touched.
        ButterKnife.bind(this);
        categoryrv.setHasFixedSize(true);
        context = SubCategoryActivity.this;
        Intent intent = getIntent();
        categoryType = intent.getStringExtra("type");
        strTitle = intent.getStringExtra("title");
        isWebSeries = intent.getStringExtra("isWebSeries");
        toolbarTitleCat.setText(strTitle);
        categoryrv.setLayoutManager(new LinearLayoutManager(SubCategoryActivity.this));
        iSubCategoryPresenter = new SubcategoryPresenter(SubCategoryActivity.this);
        mShimmer.startShimmer();
        // Request "1" starts the chain; its result triggers request "2".
        iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "1");

    }


    @Override
    public void onLoadMore(String isFrom, int currentPage, int adapterPosition, int lastPage, String catId, String catType, SubCategoryVideoAdapter adapter) {
        this.adapterPosition = adapterPosition;
        this.adapter = adapter;
        // Pages past the last are not requested, e.g. currentPage 3 with lastPage 2 sends nothing;
        // the infos store the server's current page plus one as the next page.
        if (currentPage <= lastPage) {
            // Genre rows pass their origin label with the id and type, while other rows pass id,
            // type and an empty string in those argument slots.
            if (isFrom.equals(getString(R.string.gener_text))) {
                iSubCategoryPresenter.getVideosLoadMore(context, isFrom, catId, catType, currentPage, isWebSeries);
            } else {
                iSubCategoryPresenter.getVideosLoadMore(context, catId, catType, "", currentPage, isWebSeries);
            }
        }

    }


    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }


    @Override
    public void onApiResult(boolean isSuccess, Response<UserResponse> response, String requestType) {
        // The shimmer placeholder is stopped on every result, whichever request type it answers.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        user = response.body().getUserDetails();
        // Request "1" loads the main category data and then asks for "2", the subcategory and genre videos
        if (requestType == "1") {
            // Clearing lists and counters lets a retry rebuild the rows without duplicating
            // earlier ones.
            subCategoryVideoList.clear();
            subCategoryInfos.clear();
            mainDataSize = 0;
            subCategoryVideoSize = 0;
            genreVideoSize = 0;
            mainData = user.getCategoryMainDataList();
            iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "2");
            addMainCategoryVideos();
            // The adapter is created only in this branch and the else branch reuses it, so a type
            // "2" result must arrive after a type "1" result.
            subCategoryAdapter = new SubCategoryAdapter(SubCategoryActivity.this, SubCategoryActivity.this, subCategoryVideoList, user.getIsWebSeries());
            subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);
            categoryrv.setAdapter(subCategoryAdapter);
        } else {
            addSubCategoryVideos();
            addGenreCategoryVideos();
            subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);
            // The empty view shows only when all three sources hold no videos, e.g. counts 0, 0
            // and 3 keep it hidden.
            if (mainDataSize + subCategoryVideoSize + genreVideoSize == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else emptyView.setVisibility(View.GONE);
            subCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiLoadMoreSuccess(boolean isSuccess, Response<UserResponse> response) throws IOException {
        // The new page is read from the category's more-videos list and handed over with the
        // stored row position and row adapter.
        HomePageResponse homePageResponse = response.body().getUserDetails().getCategoryMoreVideos().getVideoList();
        subCategoryAdapter.setLoadMoreData(homePageResponse, adapterPosition, adapter);

    }


    @Override
    public void onApiFailure(String errorMessage) {
        // The error overlay stays until retryApi hides it and reloads.
        this.errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String errorMessage) {
        // The no-connection overlay stays until retryInternet hides it and reloads.
        noInternet.setVisibility(View.VISIBLE);
    }


    /**
     * Each main entry with videos becomes a row whose info holds total, next page (current page
     * plus one), last page, the main origin label, the id as text, the entry's type and its title.
     */
    private void addMainCategoryVideos() {
        for (int i = 0; i < mainData.size(); i++) {
            // The count is summed only for a non-null list.
            if (mainData.get(i).getVideoList().getData() != null)
                mainDataSize += mainData.get(i).getVideoList().getData().size();
            // An empty list still adds zero to the count but makes no row, so both parallel lists
            // keep the same length.
            if (mainData.get(i).getVideoList().getData() != null && !mainData.get(i).getVideoList().getData().isEmpty()) {
                subCategoryVideoList.add(mainData.get(i).getVideoList().getData());
                subCategoryInfos.add(new SubCategoryInfo(mainData.get(i).getVideoList().getTotal(), mainData.get(i).getVideoList().getCurrentPage() + 1, mainData.get(i).getVideoList().getLastPage(), getString(R.string.main_text), String.valueOf(mainData.get(i).getCategoryId()), mainData.get(i).getCategoryType(), mainData.get(i).getTitle()));
            }
        }


    }

    /**
     * Subcategory rows use the category label both as origin and as category type, not the entry's
     * own type.
     */
    private void addSubCategoryVideos() {
        for (int i = 0; i < user.getSubCategoryVideos().size(); i++) {
            if (user.getSubCategoryVideos().get(i).getVideoList().getData() != null)
                subCategoryVideoSize += user.getSubCategoryVideos().get(i).getVideoList().getData().size();
            if (user.getSubCategoryVideos().get(i).getVideoList().getData() != null && !user.getSubCategoryVideos().get(i).getVideoList().getData().isEmpty()) {
                subCategoryInfos.add(new SubCategoryInfo(user.getSubCategoryVideos().get(i).getVideoList().getTotal(), user.getSubCategoryVideos().get(i).getVideoList().getCurrentPage() + 1, user.getSubCategoryVideos().get(i).getVideoList().getLastPage(), getString(R.string.category_text), String.valueOf(user.getSubCategoryVideos().get(i).getCategoryId()), getString(R.string.category_text), user.getSubCategoryVideos().get(i).getTitle()));
                subCategoryVideoList.add(user.getSubCategoryVideos().get(i).getVideoList().getData());
            }
        }

    }

    /**
     * Genre rows take the activity's categoryType as their type and the genre name as their title.
     */
    private void addGenreCategoryVideos() {
        for (int i = 0; i < user.getGenreVideos().size(); i++) {
            if (user.getGenreVideos().get(i).getVideoList().getData() != null)
                genreVideoSize += user.getGenreVideos().get(i).getVideoList().getData().size();
            if (user.getGenreVideos().get(i).getVideoList().getData() != null && !user.getGenreVideos().get(i).getVideoList().getData().isEmpty()) {
                subCategoryInfos.add(new SubCategoryInfo(user.getGenreVideos().get(i).getVideoList().getTotal(), user.getGenreVideos().get(i).getVideoList().getCurrentPage() + 1, user.getGenreVideos().get(i).getVideoList().getLastPage(), getString(R.string.genre_text), String.valueOf(user.getGenreVideos().get(i).getCategoryId()), categoryType, user.getGenreVideos().get(i).getGenreName()));
                subCategoryVideoList.add(user.getGenreVideos().get(i).getVideoList().getData());
            }
        }

    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Retrying restarts from request "1", whose result clears and rebuilds all rows.
        iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "1");
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "1");
    }

    /**
     * Wraps setTheme so onCreate can pick the light or dark style before inflation.
     */
    public void setAppTheme(@StyleRes int style) {
        setTheme(style);
    }
}
