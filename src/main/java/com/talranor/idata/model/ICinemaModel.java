/*
 * Fetches one page of the cinema list over the network and reports the outcome to the response
 * presenter given at construction. A non-null body goes to onApiSuccess; a null body, a transport
 * failure or a RuntimeException thrown by the success handler goes to onApiFailure. When there is
 * no connection, onInternetFailure is called with the check_internet string and no request is
 * sent.
 */
package com.talranor.idata.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.idata.presenter.ICinemaResponsePresenter;
import com.talranor.model.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ICinemaModel implements IiCinemaModel{
    private ICinemaResponsePresenter iFavouritesResponsePresenter;

    public ICinemaModel(ICinemaResponsePresenter iFavouritesResponsePresenter) {
        this.iFavouritesResponsePresenter = iFavouritesResponsePresenter;
    }
    @Override
    public void onGetIcinema(final Activity activity, int page) {
        // The call object is built before the connectivity check, but enqueue, which starts the
        // request, only runs when the check passes.
        Call<UserResponse> user = AppController.getRestClient().getVplayServices().getICinemaList(page);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            user.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        // A RuntimeException thrown while the presenter handles the success is
                        // logged and turned into a failure report carrying the HTTP status
                        // message.
                        try {
                            iFavouritesResponsePresenter.onApiSuccess(true, response);
                        }catch (RuntimeException e) {
                            Logger.logError(e);
                            iFavouritesResponsePresenter.onApiFailure(response.message());
                        }
                    } else {
                        // Retrofit leaves the body null for a non-2xx status, so the failure is
                        // reported here before the shared error handler runs.
                        iFavouritesResponsePresenter.onApiFailure(response.message());
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    iFavouritesResponsePresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            iFavouritesResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }

    }
}
