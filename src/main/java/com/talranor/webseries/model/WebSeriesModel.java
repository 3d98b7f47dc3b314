/*
 * Turns each request into a Retrofit call on the shared REST client's service and reports the
 * outcome to the presenter given at construction. Each method creates a progress dialog and builds
 * the call. Except for the season request, each then enqueues the call only when the network check
 * passes, and otherwise reports an internet failure with the check_internet string. Retrofit runs
 * enqueued calls asynchronously, so every method returns at once and results arrive later through
 * the callbacks. In every branch of every method the dialog is dismissed as the last step.
 */
package com.talranor.webseries.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.views.LoadingProgressDialog;
import com.talranor.webseries.presenter.IWebseriesResponsePresenter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebSeriesModel implements IWebSeriesModel {
    /**
     * Receives every outcome reported by the callbacks below.
     */
    IWebseriesResponsePresenter presenter;

    public WebSeriesModel(IWebseriesResponsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetWebSeriesCategorySection(Activity activity, final String type, int currentPage, final String typeIsMoviesOrWebseries) {

        // The dialog is created before the network check so that every branch below can dismiss
        // the same instance.
        final LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        // Creating the call sends nothing; the request only goes out on enqueue, so building it
        // before the network check costs no traffic.
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getWebSeriesCategory(type, currentPage, typeIsMoviesOrWebseries);

        // The request is sent only when the check returns true; otherwise the else branch reports
        // the failure on the calling thread and closes the dialog.
        if (Utils.checkNetworkAndShowDialog(activity)) {


            call
                    .enqueue(new Callback<UserResponse>() {
                        @Override
                        public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                            // A response with a null body, such as an HTTP error, is reported to
                            // the presenter as a failure.
                            if (response.body() != null) {
                                presenter.onWebSeriesCategorySuccess(response, typeIsMoviesOrWebseries);
                            } else {
                                presenter.onApiFailure(response.message());
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<UserResponse> call, Throwable t) {
                            presenter.onApiFailure(t.getMessage());
                            dialog.dismiss();
                        }
                    });
        }else {
            presenter.onInternetFailure(activity.getString(R.string.check_internet));
            dialog.dismiss();
        }

    }

    @Override
    public void onGetWebseriesDetail(Activity activity, final String seriesid) {
        HashMap<String, Object> requestParams = new HashMap<>();
        LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        requestParams.put("filter", seriesid);
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getWebSeries(seriesid);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call
                    .enqueue(new Callback<UserResponse>() {
                        @Override
                        public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                            if (response.body() != null) {
                                presenter.onWebSeriesDetailSuccess(response);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<UserResponse> call, Throwable t) {
                            presenter.onApiFailure(t.getMessage());
                            dialog.dismiss();
                        }
                    });
        }else {
            presenter.onInternetFailure(activity.getString(R.string.check_internet));
            dialog.dismiss();
        }
    }

    @Override
    public void onLoadMoreWebSeriesCategorySection(Activity activity, final String type, int currentPage, final String typeIsMoviesOrWebseries, String filter) {

        final LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        Call<UserResponse> call;
        // The literal is compared first, so a null flag falls to the genre branch instead of
        // throwing. For example, flag "1" with page 3 requests getWebSeriesCategory(type, 3, "1"),
        // while any other flag requests getWebSeriesGenreLoadMore("genre", 3, type, filter).
        if ("1".equals(typeIsMoviesOrWebseries)) {
            call = AppController.getRestClient().getVplayServices().getWebSeriesCategory(type, currentPage, typeIsMoviesOrWebseries);
        }
        else {
            call = AppController.getRestClient().getVplayServices().getWebSeriesGenreLoadMore("genre", currentPage, type, filter);
        }
        if (Utils.checkNetworkAndShowDialog(activity)) {

            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        // Success goes to onLoadMoreSuccess rather than to the first-page
                        // callback, so the receiver can tell a further page from the first; the
                        // flag is passed along unchanged.
                        presenter.onLoadMoreSuccess(response, typeIsMoviesOrWebseries);
                    } else {
                        presenter.onApiFailure(response.message());
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    presenter.onApiFailure(t.getMessage());
                    dialog.dismiss();
                }
            });
        }else {
            presenter.onInternetFailure(activity.getString(R.string.check_internet));
            dialog.dismiss();
        }

    }

    @Override
    public void onSeasonSelection(Activity activity, String videoId, String seasonId, int page) {
        final LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        dialog.showProgress();
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getWebSeasonRelated(videoId, seasonId, page);
        // Requests the given page of this season for the video; the result comes back through
        // onSeasonListSuccess or onApiFailure.
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                presenter.onSeasonListSuccess(response);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                presenter.onApiFailure(t.getMessage());
                dialog.dismiss();
            }
        });
    }


}
