/*
 * Declares the callbacks a model uses to report outcomes: an internet failure, an API failure with
 * its message, and a success callback for each kind of request.
 */
package com.talranor.webseries.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IWebseriesResponsePresenter {
    void onInternetFailure(String msg);
    void onApiFailure(String msg);
    void onWebSeriesCategorySuccess(Response<UserResponse> response, String typeIsMoviesOrWebseries);
    void onWebSeriesDetailSuccess(Response<UserResponse> response);
    void onLoadMoreSuccess(Response<UserResponse> response, String typeIsMoviesOrWebseries);
     void onSeasonListSuccess(Response<UserResponse> response);
}
