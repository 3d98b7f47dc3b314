/*
 * Callbacks the model reports to: a search outcome with its query text, and the follow or unfollow
 * message.
 */
package com.talranor.search.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ISearchResponsePresenter {
    void onPresenterSuccess(Boolean success, Response<UserResponse> response, String searchText);
    void onFollowApiSuccess(String message);
    void onUnFollowApiSuccess(String message);
}
