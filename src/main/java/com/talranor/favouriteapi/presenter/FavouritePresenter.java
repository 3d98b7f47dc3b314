/*
 * Bridges the favourite view and FavouriteModel. Each request method creates a model and forwards
 * the call, and the model reports back through the IFavouriteResponsePresenter callbacks, which
 * this class relays unchanged to the view. IOExceptions declared by the view callbacks are caught
 * and logged here.
 */
package com.talranor.favouriteapi.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.favouriteapi.model.FavouriteModel;
import com.talranor.favouriteapi.model.IFavouriteModel;
import com.talranor.favouriteapi.view.IFavouriteView;
import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public class FavouritePresenter implements IFavouritePresenter, IFavouriteResponsePresenter {

    private IFavouriteView detailPageActivity;
    private IFavouriteModel favouriteModel;

    public FavouritePresenter (IFavouriteView detailPageActivity) {
        this.detailPageActivity = detailPageActivity;
    }

    /**
     * Runs at the start of each request, so every add or remove uses a new FavouriteModel bound to
     * this presenter; favouriteModel stays null until the first request.
     */
    private void init () {
        favouriteModel = new FavouriteModel (this);
    }

    @Override
    public void addToFavouriteApiRequest (Activity activity, int videoSlug) {
        init();
        favouriteModel.addToFavouriteApi(activity, videoSlug);

    }

    @Override
    public void onSuccessAddFavourite (boolean isAdd, Response<UserResponse> response, int videoSlug) {
        try {
            // FavouriteModel passes true for isAdd on any response with a body, on the remove path
            // as well.
            detailPageActivity.onAddToFavouriteSuccess(isAdd, response, videoSlug);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessRemoveFavourite (boolean isAdd, Response<UserResponse> response, int videoSlug) {
        try {
            detailPageActivity.onRemoveFromFavouriteSuccess(isAdd, response, videoSlug);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void removeFromFavouriteApiRequest (Activity activity, int videoSlug) {
        init();
        favouriteModel.removeFromFavouriteApi(activity, videoSlug);
    }
}
