/*
 * Declares what the view does with presenter results: show an error or offline state, apply a
 * loaded page, or drop a removed row at its position.
 */
package com.talranor.myfavourites.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IFavouritesView {

    void onApiFailure(String message);

    void onInternetFailure(String message);

    void onPresenterSuccess(Boolean isChecked, Response<UserResponse> response) throws IOException;

    void onRemoveFavouriteSuccess(Boolean isChecked, int removedPosition, Response<UserResponse> response, int videoId) throws IOException;

}
