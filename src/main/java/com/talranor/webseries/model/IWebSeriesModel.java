/*
 * Declares the four requests a web-series model issues: a category page, one series' detail, a
 * further category or genre page, and one season's episodes.
 */
package com.talranor.webseries.model;

import android.app.Activity;

public interface IWebSeriesModel {

    void onGetWebSeriesCategorySection(Activity activity, String type, int currentPage, String typeIsMoviesOrWebseries);
    void onGetWebseriesDetail(Activity activity, String seriesid);

    void onLoadMoreWebSeriesCategorySection(Activity activity, String type, int currentPage, String typeIsMoviesOrWebseries, String filter);

    void onSeasonSelection(Activity activity,String videoId,String seasonId,int page);

}
