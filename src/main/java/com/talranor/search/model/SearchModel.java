/*
 * Issues the search, follow and unfollow calls through the app's Retrofit service and reports each
 * outcome to the ISearchResponsePresenter given at construction. Each call is enqueued, so the
 * method returns at once and the presenter hears back later from the callback. A search result
 * carries the query text that produced it, so the receiver can match a reply to what it asked for.
 * Follow and unfollow show a progress dialog while the request is in flight and pass on the
 * server's message.
 */
package com.talranor.search.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.search.presenter.ISearchResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModel implements ISearchModel {
    /**
     * Receiver of every outcome; SearchPresenter builds this model and passes itself here.
     */
    private ISearchResponsePresenter searchPresenter;

    public SearchModel(ISearchResponsePresenter searchPresenter) {
        this.searchPresenter = searchPresenter;
    }

    /**
     * Sends the text with the page number as a string; the presenter is called with success true
     * only when a body is present, while a response without a body goes to Utils.onSuccessError
     * and the presenter is not called.
     */
    @Override
    public void onGetSearchResult(final Activity activity, final String searchText, int page) {
        AppController.getRestClient()
                .getVplayServices().getSearchResult(searchText, String.valueOf(page))
                .enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        if (response.body() != null) {
                            try {
                                // searchText comes from the enclosing call, not the response, so a
                                // late reply still carries the text that produced it; runtime
                                // exceptions thrown by the presenter or the view behind it are
                                // logged here instead of escaping the callback.
                                searchPresenter.onPresenterSuccess(true, response,searchText);
                            } catch (RuntimeException e) {
                                Logger.logError(e);
                            }
                        } else {
                            Utils.onSuccessError(activity, response);
                        }
                    }

                    // Network failure is reported to the presenter as an unsuccessful result with
                    // no response.
                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        try {
                            searchPresenter.onPresenterSuccess(false, null, searchText);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    }
                });
    }

    /**
     * Sends the id under the key video_slug, shows the dialog before enqueueing, and dismisses it
     * on both the response and the failure path.
     */
    @Override
    public void followVideoApi(final Activity activity, int videoId) {
        Map<String, Integer> map = new HashMap<>();
        map.put("video_slug", videoId);
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity);
        loadingProgressDialog.showProgress();
        AppController.getRestClient().getVplayServices().addFavourite(map).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        // The message reaches the presenter only when a body is present; any
                        // exception while reading it or inside the presenter is logged, and the
                        // dialog below is still dismissed.
                        String message = response.body().getMessage();
                        searchPresenter.onFollowApiSuccess(message);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                loadingProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // A transport failure shows the check-internet message and the presenter is not
                // told, so the screen's favourite state stays as it was.
                loadingProgressDialog.dismiss();
                Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            }
        });
    }

    /**
     * Same flow as followVideoApi, with removeFavourite and onUnFollowApiSuccess; the key and
     * dialog handling match.
     */
    @Override
    public void unfollowVideoApi(final Activity activity, int videoId) {
        Map<String, Integer> map = new HashMap<>();
        map.put("video_slug", videoId);
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity);
        loadingProgressDialog.showProgress();
        AppController.getRestClient().getVplayServices().removeFavourite(map).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        String message = response.body().getMessage();
                        searchPresenter.onUnFollowApiSuccess(message);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                loadingProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                loadingProgressDialog.dismiss();
                Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            }
        });
    }
}
