/*
 * Loads live-video data from the REST service in two forms: the first page, and further pages by
 * number for pagination. Each request checks connectivity first and, when offline, reports
 * onInternetFailure with the check_internet string instead of sending. Responses with a body go to
 * onApiSuccess or onApiSuccessLoadMore on the presenter set at construction, and a null body or a
 * transport error goes to onApiFailure. Any exception thrown by a success handler is only logged,
 * so no failure call follows it.
 */
package com.talranor.livevideos.model;

import android.app.Activity;
import android.content.Context;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.livevideos.presenter.ILiveResponsePresenter;
import com.talranor.model.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveModel implements ILiveModel {
    private ILiveResponsePresenter liveResponsePresenter;

    public LiveModel(ILiveResponsePresenter loginResponsePresenter) {
        this.liveResponsePresenter = loginResponsePresenter;
    }

    @Override
    public void onGetLivePage(final Context context) {
        // The first-page path takes a plain Context and checks with checkNetConnection, while the
        // load-more path below takes an Activity and uses checkNetworkAndShowDialog.
        if (Utils.checkNetConnection(context)) {
            Call<UserResponse> userResponseCall = AppController.getRestClient().getVplayServices().liveVideos();
            userResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            liveResponsePresenter.onApiSuccess(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        // On a null body the shared error handler runs and the failure is also
                        // reported, so loading state held by the view is cleared.
                        Utils.onSuccessError(context, response);
                        liveResponsePresenter.onApiFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport errors such as a timeout arrive here with the exception's message,
                    // which can be null.
                    liveResponsePresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            liveResponsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

    @Override
    public void onLiveLoadMoreData(final Activity context, int page) {
        if (Utils.checkNetworkAndShowDialog(context)) {
            // The page number is sent as a string, so page 3 becomes "3".
            Call<UserResponse> userResponseCall = AppController.getRestClient().getVplayServices().getLiveLoadMore(String.valueOf(page));
            userResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            liveResponsePresenter.onApiSuccessLoadMore(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        // Like the first-page path, load-more also reports the failure, letting
                        // the view stop its loading indicator.
                        Utils.onSuccessError(context, response);
                        liveResponsePresenter.onApiFailure(response.message());

                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // As on the first-page path, the Throwable's message is passed on and may be
                    // null.
                    liveResponsePresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            liveResponsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }
}
