/*
 * Fetches the category list through Retrofit and reports the outcome to the presenter passed in at
 * construction. A connectivity check runs first, and with no connection the request is never
 * enqueued and onInternetFailure gets the check-internet text. Otherwise the call runs
 * asynchronously, and its callback sends a response with no body to Utils.onSuccessError, a
 * response with a body to onSuccessModel, and a transport failure to onApiFailure.
 */
package com.talranor.categories.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.categories.presenter.ICategoriesResponsePresenter;
import com.talranor.model.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesModel implements ICategoriesModel {

    private ICategoriesResponsePresenter categoriesResponsePresenter;

    public CategoriesModel(ICategoriesResponsePresenter categoriesPresenter) {

        this.categoriesResponsePresenter = categoriesPresenter;
    }

    @Override
    public void getCategoriesListApi(final Activity activity) {
        // The call object is built before the connectivity check, so it exists even when it is
        // never enqueued.
        Call<UserResponse> loginCall = AppController.getRestClient().getVplayServices().getCategoriesList();

        if (Utils.checkNetConnection(activity)) {
            loginCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    // Retrofit leaves body() null for unsuccessful HTTP responses, so those go to
                    // the shared error handler instead of the presenter.
                    if (response.body() == null) {
                        Utils.onSuccessError(activity, response);
                    } else {
                        // A RuntimeException thrown further along, while the presenter and view
                        // handle the data, is logged here and does not escape the callback.
                        try {
                            categoriesResponsePresenter.onSuccessModel(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }

                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    categoriesResponsePresenter.onApiFailure(activity.getString(R.string.something_went_wrong));
                }
            });
        } else {
            categoriesResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }
}
