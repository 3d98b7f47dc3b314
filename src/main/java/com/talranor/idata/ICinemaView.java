/*
 * Callbacks through which a screen receives the outcome of a list request: no connection, an API
 * failure, or a successful response with a load-more flag.
 */
package com.talranor.idata;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ICinemaView {
    void onInternetFailure(String failureMsg);
    void onApiFailure(String failureMsg);
    void onPresenterSuccess(Boolean isLoadMore, Response<UserResponse> response) throws IOException;
}
