/*
 * Sends add-favourite or remove-favourite requests for one video and routes the result back
 * through the presenter callback interface. The two public methods differ only in the isAdd flag
 * they pass to callApiRequest, which builds the request, checks connectivity and enqueues it.
 * responseStructure then uses that same flag to pick the add or the remove callback. A transport
 * failure or a missing connection shows a short connection message instead of calling the
 * presenter.
 */
package com.talranor.favouriteapi.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.favouriteapi.presenter.IFavouriteResponsePresenter;
import com.talranor.model.UserResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteModel implements IFavouriteModel {

    /**
     * Receives every response that carries a body; set once in the constructor.
     */
    private IFavouriteResponsePresenter favouriteResponsePresenter;

    public FavouriteModel (IFavouriteResponsePresenter favouriteResponsePresenter) {
        this.favouriteResponsePresenter = favouriteResponsePresenter;
    }

    /**
     * isAdd selects both which service call is built here and which presenter callback
     * responseStructure later invokes, so the two stay in step.
     */
    private void callApiRequest (final Activity activity, final int videoSlug, final boolean isAdd) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("video_slug", videoSlug);
        // The call is built before the connectivity check; when offline it is created but never
        // enqueued.
        Call<UserResponse> call = isAdd ? AppController.getRestClient().getVplayServices().addFavourite(map) :
                AppController.getRestClient().getVplayServices().removeFavourite(map);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    responseStructure(activity, response, isAdd, videoSlug);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Logger.showShortMessage(activity, activity.getString (R.string.check_internet));
                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString (R.string.check_internet));
        }
    }

    private void responseStructure (Activity activity, Response<UserResponse> response, boolean isAdd, int videoSlug) {
        // Retrofit leaves body null for non-2xx responses, so those go to the shared error handler
        // rather than the presenter.
        if (response.body() != null) {
            try {
                if (isAdd) {
                    favouriteResponsePresenter.onSuccessAddFavourite(true, response, videoSlug);
                } else {
                    favouriteResponsePresenter.onSuccessRemoveFavourite(true, response, videoSlug);

                }
            } catch (RuntimeException e) {
                // Exceptions thrown by the presenter or view while handling the result are logged
                // here instead of propagating into the Retrofit callback.
                Logger.logError(e);
            }
        } else {
            Utils.onSuccessError(activity, response);
        }
    }

    @Override
    public void addToFavouriteApi (Activity activity, int videoSlug) {
        callApiRequest(activity, videoSlug, true);
    }

    @Override
    public void removeFromFavouriteApi (Activity activity, int videoSlug) {
        callApiRequest(activity, videoSlug, false);
    }
}
