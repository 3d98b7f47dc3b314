/*
 * Declares the requests a view makes of its presenter: a category page, one series' detail, a
 * further category or genre page, and one season's page.
 */
package com.talranor.webseries.presenter;

import android.app.Activity;

public interface IWebSeriesPresenter {
    void onGetWebSeriesCategorySection(Activity activity, String categoryId, int currentPage, String isMoviesWebSeries);
    void onGetWebseriesDetail(Activity activity, String seriesid);
    void onLoadMoreWebSeriesCategorySection(Activity activity, String categoryId, int currentPage, String isMoviesWebSeries, String genreId);
    void onSeasonSelection(Activity activity, String videoId, String seasonId, int page);

}
