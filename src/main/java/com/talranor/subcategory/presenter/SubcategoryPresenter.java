/*
 * Connects the subcategory screen to SubCategoryApiModel. View requests are passed on to the
 * model, and results come back through the response callbacks and are forwarded to
 * ISubCategoryView. The model is constructed with this presenter, so a single instance handles
 * both directions for one view. An IOException thrown by the view during a load-more result is
 * logged instead of being propagated.
 */
package com.talranor.subcategory.presenter;

import android.content.Context;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.subcategory.model.SubCategoryApiModel;
import com.talranor.subcategory.view.ISubCategoryView;

import java.io.IOException;

import retrofit2.Response;

public class SubcategoryPresenter implements ISubCategoryPresenter, ISubCategoryResponsePresenter {

    private ISubCategoryView subCategoryView;
    private SubCategoryApiModel subCategoryApiModel;

    public SubcategoryPresenter(ISubCategoryView subCategoryView) {
        this.subCategoryView = subCategoryView;
        subCategoryApiModel = new SubCategoryApiModel(this);

    }

    @Override
    public void onApiFailure(String msg) {
        subCategoryView.onApiFailure(msg);
    }

    @Override
    public void onApiSuccess(boolean success, Response<UserResponse> response, String requestType) {
        subCategoryView.onApiResult(success, response, requestType);


    }

    @Override
    public void onApiSucessLoadMore(boolean success, Response<UserResponse> response) {
        // onApiLoadMoreSuccess throws IOException, which is caught here because this callback's
        // interface declares no checked exceptions.
        try {
            this.subCategoryView.onApiLoadMoreSuccess(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onInternetFailure(String s) {
        subCategoryView.onInternetFailure(s);
    }

    @Override
    public void getSubCategoryList(Context context, String baseUrl, String catType, String subCatType) {
        subCategoryApiModel.onGetSubcategoryList(context, baseUrl, catType, subCatType);
    }

    @Override
    public void getVideosLoadMore(Context context, String loadMoreURL, String categortType, String subCategoryType, int currentPage, String catId) {

        subCategoryApiModel.getVideosLoadMore(context, loadMoreURL, categortType, subCategoryType, currentPage, catId);
    }
}
