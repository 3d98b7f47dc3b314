/*
 * Declares the callbacks the model uses to report results: page loaded, request failed, no
 * connection, or one favourite removed.
 */
package com.talranor.myfavourites.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IFavouritesResponsePresenter {

    void onApiSuccess(Boolean isChecked, Response<UserResponse> response);

    void onApiFailure(String message);

    void onInternetFailure(String message);

    void onRemoveFromListSuccess(Boolean isChecked, int position, Response<UserResponse> response, int videoId);
}
