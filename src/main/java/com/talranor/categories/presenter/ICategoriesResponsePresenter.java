/*
 * Callbacks the model uses to report an API failure, no connection, or a response that has a body.
 */
package com.talranor.categories.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ICategoriesResponsePresenter {
    void onApiFailure(String message);

    void onInternetFailure(String message);

    void onSuccessModel(boolean result, Response<UserResponse> response);
}
