/*
 * Sits between the fragment and CategoriesModel. It creates the model with itself as the callback
 * target, forwards getCategoryDetails to the model, and relays each model callback to the view
 * unchanged. An IOException from the view's success handler is logged and not passed on.
 */
package com.talranor.categories.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.categories.model.CategoriesModel;
import com.talranor.categories.view.ICategoriesView;
import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public class CategoriesPresenter implements ICategoriesPresenter, ICategoriesResponsePresenter {
    private ICategoriesView categoriesView;
    private CategoriesModel categoriesModel;

    public CategoriesPresenter(ICategoriesView categoryView) {
        this.categoriesView = categoryView;
        // Passing this lets the model report back through ICategoriesResponsePresenter.
        this.categoriesModel = new CategoriesModel(this);
    }

    @Override
    public void getCategoryDetails(Activity activity) {
        categoriesModel.getCategoriesListApi(activity);

    }

    @Override
    public void onApiFailure(String message) {
      categoriesView.onApiFailure(message);
    }

    @Override
    public void onInternetFailure(String message) {
   categoriesView.onInternetFailure(message);
    }

    @Override
    public void onSuccessModel(boolean result, Response<UserResponse> response) {
        try {
            categoriesView.onSuccessPresenter(result,response);
        } catch (IOException e) {
            Logger.logError(e);
        }

    }


}
