/*
 * Contract for fetching a subcategory list and further pages of videos, with results delivered
 * asynchronously rather than returned.
 */
package com.talranor.subcategory.model;

import android.content.Context;

public interface ISubCategoryApiModel {
    void onGetSubcategoryList(Context mContext, String userId, String age ,String surl);
    void getVideosLoadMore(Context mContext, String userId, String pageNumber, String category_id, int page, String ageCategory);
}
