/*
 * Contract for starting the category-list request for an Activity.
 */
package com.talranor.categories.model;

import android.app.Activity;

public interface ICategoriesModel {
    void getCategoriesListApi(Activity activity);
}
