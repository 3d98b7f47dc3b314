/*
 * Callbacks through which the web series screen receives results. Detail, category, season-episode
 * and load-more results arrive as Retrofit responses, and API and connectivity failures arrive as
 * message strings.
 */
package com.talranor.webseries.view;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IWebseriesDetailView {

    /**
     * @param message error message from failure response.
     */
    void onApiFailure(String message);

    /*no internet connection response*/
    void onInternetFailure(String message);

    /**
     * @param response successful response.
     */
    void onWebSeriesCategorySuccess(Response<UserResponse> response, String categoryId);

    /*To get webseries title,desc,episodeRecyclerView listing*/
    void onWebSeriesDetailSuccess(Response<UserResponse> response);

    /*To get webseries seasons listing*/
    void onSeasonListSuccess(Response<UserResponse> response);

    /**
     * Receives a further page of category results together with a category string.
     */
    void onLoadMoreCategorySuccess(Response<UserResponse> body, String s);
}
