/*
 * Callbacks the favourite model invokes when the server returns a response with a body, one for
 * add and one for remove.
 */
package com.talranor.favouriteapi.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IFavouriteResponsePresenter {

    void onSuccessAddFavourite (boolean isAdd, Response<UserResponse> response, int video_slug);

    void onSuccessRemoveFavourite (boolean isAdd, Response<UserResponse> response, int video_slug);
}
