/*
 * Outcomes the presenter delivers to the screen: a request error, no connection, or a response
 * with a body, whose handler may throw IOException.
 */
package com.talranor.categories.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ICategoriesView {
    void onApiFailure(String message);

    void onInternetFailure(String message);

    void onSuccessPresenter(boolean result, Response<UserResponse> response) throws IOException;
}
