/*
 * Result callbacks forwarded to the screen; each may throw IOException, which the presenter
 * catches and logs.
 */
package com.talranor.search.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ISearchView {
    void onPresenterSuccess(Boolean success, Response<UserResponse> response, String searchText) throws IOException;
    void onFollowSuccessPresenter(String message) throws IOException;
    void onUnfollowSuccessPresenter(String message) throws IOException;
}
