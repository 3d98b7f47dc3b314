/*
 * Entry point the view uses to request the category list for an Activity.
 */
package com.talranor.categories.presenter;

import android.app.Activity;

public interface ICategoriesPresenter {
    void getCategoryDetails(Activity activity);
}
