/*
 * Screen that shows categories in a two-column grid, with a shimmer placeholder while loading and
 * separate views for no connection, a request error and an empty result. onCreateView inflates the
 * layout with a dark or light theme and binds the views with ButterKnife. onViewCreated builds the
 * presenter, wires pull-to-refresh and issues the first request. Each request ends in one of the
 * ICategoriesView callbacks. Each callback stops the refresh indicator, hides the shimmer and
 * reveals the view for that outcome.
 */
package com.talranor.categories.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.categories.presenter.CategoriesAdapter;
import com.talranor.categories.presenter.CategoriesPresenter;
import com.talranor.model.HomeCategory;
import com.talranor.model.UserResponse;
import com.talranor.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CategoriesFragment extends Fragment implements ICategoriesView {
    @BindView(R.id.swipeCategory)
    SwipeRefreshLayout swipeCategories;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.error_message)
    View errorMessage;
    @BindView(R.id.recyclerView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    /**
     * responseCategories holds the latest list from the server, and categories is the accumulated
     * list handed to the adapter.
     */
    List<HomeCategory> responseCategories;
    List<HomeCategory> categories;
    private CategoriesPresenter categoriesPresenter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context themeContext;
        // Wrapping the Activity in a ContextThemeWrapper and cloning the inflater applies the
        // chosen theme to this fragment's layout only, whatever theme the Activity uses.
        if (Utils.isDarkThemeEnabled()) themeContext = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
        else themeContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(themeContext);
        View v = localInflater.inflate(R.layout.activity_categories, container, false);
        // The Unbinder is kept so onDestroyView can clear the bindings; after that the bound view
        // fields are null.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        responseCategories = new ArrayList<>();
        categories = new ArrayList<>();

        categoriesPresenter = new CategoriesPresenter(CategoriesFragment.this);

        swipeCategories.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before reloading makes the success handler's addAll give a fresh list;
                // without it, a refresh of 5 items would show 10.
                categories.clear();
                categoriesPresenter.getCategoryDetails(getActivity());
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        int largePadding = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin_category);
        // largePadding, read from resources, sets the spacing of the grid cells.
        categoryRecyclerView.addItemDecoration(new GridSpaceItemDecoration(2, largePadding, true, 0));
        categoryRecyclerView.setLayoutManager(gridLayoutManager);
        // The shimmer keeps running until a callback stops or hides it.
        mShimmer.startShimmer();

        categoriesPresenter.getCategoryDetails(getActivity());
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        noInternet.setVisibility(View.GONE);
        categoriesPresenter.getCategoryDetails(getActivity());
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        errorMessage.setVisibility(View.GONE);

        categoriesPresenter.getCategoryDetails(getActivity());
    }

    @Override
    public void onApiFailure(String message) {
        // Responses can arrive after onDestroyView, when getView() is null and unbind has cleared
        // the fields, so the callback returns early.
        if (getView() == null) return;
        swipeCategories.setRefreshing(false);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String message) {
        if (getView() == null) return;
        swipeCategories.setRefreshing(false);
        mShimmer.startShimmer();
        mShimmer.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessPresenter(boolean result, Response<UserResponse> response) throws IOException {
        if (getView() == null) return;
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);

        swipeCategories.setRefreshing(false);
        // body() is non-null here because the model only takes the success path when a body is
        // present.
        responseCategories = response.body().getUserDetails().getCategoryModel().getData();
        categories.addAll(responseCategories);
        // With no items, the empty view replaces the grid.
        if (categories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.GONE);
        } else {
            categoryRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is set on each success, built over the whole accumulated list.
            CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), categories);
            categoryRecyclerView.setAdapter(adapter);
        }

    }
}
