/*
 * Sends Retrofit requests for a subcategory list and for further pages of videos, and reports
 * every outcome to the presenter given to the constructor. Each method first checks the network
 * and reports onInternetFailure with a localized message if it is down. Otherwise it queues the
 * call, and Retrofit's callback runs when the response arrives. A non-null body goes to the
 * presenter's success method; a null body or a transport failure goes to onApiFailure.
 */
package com.talranor.subcategory.model;

import android.content.Context;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.subcategory.presenter.ISubCategoryResponsePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoryApiModel implements ISubCategoryApiModel {

    /**
     * Receives every outcome from both requests; it is set once, in the constructor.
     */
    private ISubCategoryResponsePresenter subCategoryPresenter;

    public SubCategoryApiModel(ISubCategoryResponsePresenter subCategoryPresenter) {
        this.subCategoryPresenter = subCategoryPresenter;
    }

    @Override
    public void onGetSubcategoryList(final Context mContext, String userId, String age , final String surl) {

        if (Utils.checkNetworkAndShowDialog(mContext)) {
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().getSubCategoryList(userId,age,surl);
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // surl is passed back so the presenter can tell which list the
                            // response belongs to; an exception thrown while handling it becomes a
                            // failure report.
                            subCategoryPresenter.onApiSuccess(true, response, surl);
                        } catch (Exception e) {
                            Logger.logError(e);
                            subCategoryPresenter.onApiFailure(response.message());
                        }
                    } else {
                        subCategoryPresenter.onApiFailure(response.message());
                        // A null body means an error response, which is also shown to the user
                        // through Utils.
                        Utils.onSuccessError(mContext, response);

                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    subCategoryPresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            subCategoryPresenter.onInternetFailure(mContext.getString(R.string.check_internet));
        }
    }

    @Override
    public void getVideosLoadMore(final Context mContext, String userId, String pageNumber, String category_id, final int page, String ageCategory) {

        if (Utils.checkNetworkAndShowDialog(mContext)) {
            Call<UserResponse> callLoadMore = null;
            // An empty category_id picks the general endpoint, and a non-empty one picks the genre
            // endpoint; a null category_id would throw here.
            if (category_id.isEmpty()) {
                // The int page is sent as text (page 3 becomes "3"), apart from pageNumber.
                callLoadMore = AppController.getRestClient().getVplayServices().getMoreVideos(userId, String.valueOf(page), pageNumber,ageCategory);
            } else {
                callLoadMore = AppController.getRestClient().getVplayServices().getMoreVideosGenre(userId, String.valueOf(page), category_id, pageNumber,ageCategory);
            }
            callLoadMore.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            subCategoryPresenter.onApiSucessLoadMore(true, response);
                        } catch (Exception e) {
                            // Unlike the list request, an exception here is only logged and the
                            // presenter is never told.
                            Logger.logError(e);
                        }
                    } else {
                        // Error responses for load-more go through the home variant of the Utils
                        // error handler.
                        Utils.onSuccessErrorHome(mContext, response);
                        subCategoryPresenter.onApiFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    subCategoryPresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            subCategoryPresenter.onInternetFailure(mContext.getString(R.string.check_internet));
        }
    }
}
