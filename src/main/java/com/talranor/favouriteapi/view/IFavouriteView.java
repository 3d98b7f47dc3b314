/*
 * Screen-side callbacks for favourite results; implementations may throw IOException, which
 * FavouritePresenter catches and logs rather than passing on.
 */
package com.talranor.favouriteapi.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IFavouriteView {

    void onAddToFavouriteSuccess (boolean isSuccess, Response<UserResponse> response, int videoSlug) throws IOException;

    void onRemoveFromFavouriteSuccess (boolean isSuccess, Response<UserResponse> response, int videoSlug) throws IOException;
}
