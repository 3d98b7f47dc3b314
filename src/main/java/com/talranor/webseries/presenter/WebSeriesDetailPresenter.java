/*
 * Sits between a web series view and WebSeriesModel, passing requests down and results up without
 * changing them. Requests from the view go through the IWebSeriesPresenter methods to the model.
 * The model reports back through the IWebseriesResponsePresenter methods, and each of these
 * forwards to the same-named method on the view, except that a load-more success goes to
 * onLoadMoreCategorySuccess.
 */
package com.talranor.webseries.presenter;

import android.app.Activity;

import com.talranor.model.UserResponse;
import com.talranor.webseries.model.IWebSeriesModel;
import com.talranor.webseries.model.WebSeriesModel;
import com.talranor.webseries.view.IWebseriesDetailView;

import retrofit2.Response;

public class WebSeriesDetailPresenter implements IWebSeriesPresenter, IWebseriesResponsePresenter {
    private IWebseriesDetailView webseriesDetailView;
    private IWebSeriesModel webSeriesModel;
    public WebSeriesDetailPresenter(IWebseriesDetailView webSeriesActivity) {
        this.webseriesDetailView=webSeriesActivity;
        // The model is given this presenter as its callback target, so every result the model
        // produces comes back through the methods below.
        webSeriesModel=new WebSeriesModel(this);
    }


    @Override
    public void onInternetFailure(String msg) {
        webseriesDetailView.onInternetFailure(msg);
    }

    @Override
    public void onApiFailure(String msg) {
        webseriesDetailView.onApiFailure(msg);
    }

    @Override
    public void onWebSeriesCategorySuccess(Response<UserResponse> response, String typeIsMoviesOrWebseries) {
        webseriesDetailView.onWebSeriesCategorySuccess(response,typeIsMoviesOrWebseries);
    }

    @Override
    public void onWebSeriesDetailSuccess(Response<UserResponse> response) {
        webseriesDetailView.onWebSeriesDetailSuccess(response);
    }

    @Override
    public void onLoadMoreSuccess(Response<UserResponse> response, String typeIsMoviesOrWebseries) {
        // Forwarded to the view under a different name, with the movies-or-web-series flag passed
        // along.
        webseriesDetailView.onLoadMoreCategorySuccess(response,typeIsMoviesOrWebseries);
    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {
        webseriesDetailView.onSeasonListSuccess(response);
    }

    @Override
    public void onGetWebSeriesCategorySection(Activity activity, String type, int currentPage, String typeIsMoviesOrWebseries) {
        webSeriesModel.onGetWebSeriesCategorySection(activity,  type,  currentPage,  typeIsMoviesOrWebseries);
    }

    @Override
    public void onGetWebseriesDetail(Activity activity, String seriesid) {
        webSeriesModel.onGetWebseriesDetail(activity, seriesid);
    }

    @Override
    public void onLoadMoreWebSeriesCategorySection(Activity activity, String categoryId, int currentPage, String isMoviesWebSeries, String genreId) {
        // categoryId fills the model's type parameter, and genreId fills its filter parameter.
        webSeriesModel.onLoadMoreWebSeriesCategorySection( activity,  categoryId,  currentPage,  isMoviesWebSeries,  genreId);
    }

    @Override
    public void onSeasonSelection(Activity activity,String videoId,String seasonId,int page) {
        webSeriesModel.onSeasonSelection(activity,videoId,seasonId,page);
    }

}
