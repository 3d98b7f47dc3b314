/*
 * Sends the favourites requests to the REST service and reports each outcome through the
 * IFavouritesResponsePresenter given at construction. Loading a page enqueues an asynchronous
 * Retrofit call. A non-null body goes to onApiSuccess, while a null body, a RuntimeException
 * thrown further on, or a transport failure goes to onApiFailure. Removal sends the video id and
 * shows a progress dialog while the call runs. On a non-null body it tells the presenter which
 * position to drop. Both paths run the connectivity check first and skip the network call when it
 * fails.
 */
package com.talranor.myfavourites.model;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.myfavourites.presenter.IFavouritesResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFavouritesModel implements IMyFavouritesModel {

    /**
     * Receives every outcome of both requests. MyFavouritesPresenter passes itself in here, so
     * results go straight back to it.
     */
    private IFavouritesResponsePresenter iFavouritesResponsePresenter;


    public MyFavouritesModel(IFavouritesResponsePresenter iFavouritesResponsePresenter) {
        this.iFavouritesResponsePresenter = iFavouritesResponsePresenter;
    }

    /**
     * On a non-null body it passes the original position and video id on, so the view can drop
     * that row. Otherwise the response goes to Utils.onSuccessError. A RuntimeException from the
     * presenter chain is only logged, so no failure callback fires. The dialog is cancelled in
     * both branches.
     */
    private void onSuccessApi(Context context, Response<UserResponse> response, LoadingProgressDialog dialog, int position, int videoId) {
        if (response.body() != null) {
            try {
                iFavouritesResponsePresenter.onRemoveFromListSuccess(true, position, response, videoId);
            } catch (RuntimeException e) {
                Logger.logError(e);
            }
        } else {
            Utils.onSuccessError(context, response);
        }
        dialog.cancel();
    }

    @Override
    public void onGetFavourite(Activity activity, int currentPage) {
        // A Retrofit Call does nothing until it is enqueued, so building it before the
        // connectivity check sends no request when the check fails.
        Call<UserResponse> responseCall = AppController.getRestClient().getVplayServices().getFavouriteList(currentPage);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // isChecked is always true from this path, and the view only changes
                            // its list when it is true.
                            iFavouritesResponsePresenter.onApiSuccess(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                            // If handing the page on throws, it is still reported as failed so the
                            // view shows its error state.
                            iFavouritesResponsePresenter.onApiFailure(response.message());
                        }
                    } else {
                        // Retrofit leaves the body null for non-successful statuses, so the HTTP
                        // status message is reported and the response is also passed to
                        // Utils.onSuccessError.
                        iFavouritesResponsePresenter.onApiFailure(response.message());
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                    iFavouritesResponsePresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            iFavouritesResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void removeFromFavourite(final Context context, final int position, final int videoId) {
        HashMap<String, Integer> passParamFavourite = new HashMap<>();
        // The id is the only entry of the parameter map, under the key video_slug.
        passParamFavourite.put("video_slug", videoId);
        Call<UserResponse> removeFavouriteCall = AppController.getRestClient().getVplayServices().removeFavourite(passParamFavourite);
        // The dialog is created before the check so both callbacks can close it. It is only shown
        // when the connectivity check passes.
        final LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(context)) {
            dialog.showProgress();
            removeFavouriteCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                    onSuccessApi(context, response, dialog, position, videoId);
                    dialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                    // On failure the dialog closes and a message is shown; the list is left
                    // unchanged.
                    dialog.dismiss();
                    // A transport failure shows the same no-connection message as the offline
                    // branch below.
                    Logger.showShortMessage(context, context.getString(R.string.check_internet));
                }
            });
        } else
            Logger.showShortMessage(context, context.getString(R.string.check_internet));
    }
}
