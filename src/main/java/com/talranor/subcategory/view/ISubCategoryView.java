/*
 * Callbacks through which the view receives a subcategory response tagged with its request type, a
 * load-more page, an API error or a lost-connection message.
 */
package com.talranor.subcategory.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ISubCategoryView {

    void onApiResult(boolean isSuccess, Response<UserResponse> response, String requestType);

    void onApiLoadMoreSuccess(boolean isSuccess, Response<UserResponse> response) throws IOException;

    void onApiFailure(String errorMessage);

    void onInternetFailure(String errorMessage);

}
