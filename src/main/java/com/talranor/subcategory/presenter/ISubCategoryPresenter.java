/*
 * Declares the requests a view makes of its presenter: load a subcategory's video list, or fetch a
 * further page of videos.
 */
package com.talranor.subcategory.presenter;

import android.content.Context;

public interface ISubCategoryPresenter {
    void getSubCategoryList(Context context, String baseUrl, String catType,String subCatType);

    void getVideosLoadMore(Context context, String loadMoreURL, String categortType, String subCategoryType, int currentPage, String catId);
}
