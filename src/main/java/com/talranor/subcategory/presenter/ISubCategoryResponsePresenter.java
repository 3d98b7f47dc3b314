/*
 * Callbacks that carry request outcomes back to the presenter: a general failure, a successful
 * list or load-more response, or a connection failure.
 */
package com.talranor.subcategory.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ISubCategoryResponsePresenter {
    void onApiFailure(String msg);

    void onApiSuccess(boolean success, Response<UserResponse> response, String msg);

    void onApiSucessLoadMore(boolean success, Response<UserResponse> response);

    void onInternetFailure(String s);
}
