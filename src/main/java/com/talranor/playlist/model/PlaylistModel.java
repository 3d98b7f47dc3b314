/*
 * Sends playlist requests through the app's REST client with Retrofit and reports the outcome to
 * the presenter given to the constructor. Each method builds its call first and enqueues it only
 * after Utils.checkNetworkAndShowDialog reports a connection. When that check fails, it shows or
 * reports the check-internet message instead. A response with a body goes to an operation-specific
 * presenter success callback, and one without a body goes to Utils.onSuccessError. The delete and
 * save methods also show a LoadingProgressDialog from enqueue until either callback has run.
 */
package com.talranor.playlist.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.playlist.presenter.ICreatePlaylistResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**************************************************************************************************
 * This class is the implementation of IPlaylistModel
 * For Saving Playlist, Removing Playlist, Loading the Saved Playlist and Videos
 **************************************************************************************************/

public class PlaylistModel implements IPlaylistModel {

    /**
     * Set once in the constructor. Every Retrofit callback in this class reports to this same
     * presenter.
     */
    private ICreatePlaylistResponsePresenter iPlaylistResponsePresenter;

    public PlaylistModel(ICreatePlaylistResponsePresenter iPlaylistResponsePresenter) {
        this.iPlaylistResponsePresenter = iPlaylistResponsePresenter;
    }

    /**
     * @param activity   Activity Context
     * @param channelId  Channel Id
     * @param searchText text
     * @param isNotCard  not used
     *                   This method is used for getting the saved playlist
     */

    @Override
    public void getSavedPlayList(final Activity activity, int channelId, String searchText, final boolean isNotCard) {
        // The call is built even when offline, but it is only executed after the network check
        // passes.
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getSavedPlaylist(String.valueOf(channelId), searchText);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Retrofit leaves the body null for non-2xx responses, so this branch means
                    // the server answered successfully.
                    if (response.body() != null) {
                        try {
                            // A RuntimeException from the presenter is logged and turned into an
                            // API failure carrying the HTTP message, so it does not escape the
                            // callback.
                            iPlaylistResponsePresenter.onSuccessGetPlaylist(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                            iPlaylistResponsePresenter.onApiFailure(response.message());
                        }
                    } else {
                        // The presenter is told first, then the shared error handling runs for the
                        // activity.
                        iPlaylistResponsePresenter.onApiFailure(response.message());
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // The throwable's message may be null, and it is passed on unchanged.
                    iPlaylistResponsePresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            // When offline, the presenter hears about it through its internet-failure callback.
            iPlaylistResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    /**
     * @param activity   Activity Context
     * @param playlistId Playlist Id
     * @param searchText text
     * @param isNotCard  not used
     *                   This method is used for getting the saved videos
     */

    @Override
    public void getVideosFromPlayList(final Activity activity, int playlistId, String searchText, final boolean isNotCard) {
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getVideosPlaylist(String.valueOf(playlistId), searchText);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iPlaylistResponsePresenter.onSuccessGetVideos(true, response);
                        } catch (RuntimeException e) {
                            // A presenter exception here is reported with a generic string
                            // resource rather than the HTTP message.
                            iPlaylistResponsePresenter.onApiFailure(activity.getString(R.string.something_went_wrong));
                            Logger.logError(e);
                        }
                    } else {
                        // Unlike getSavedPlayList, the presenter gets no callback for a body-less
                        // response here.
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                }
            });
        } else {
            // When offline, both the generic failure and the internet-failure callbacks receive
            // the same check-internet text.
            iPlaylistResponsePresenter.onFailureResponse(activity.getString(R.string.check_internet));
            iPlaylistResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    /**
     * @param activity   Activity Context
     * @param playlistId Playlist Id
     * @param isNotCard  disables dimming of the progress dialog
     *                   This method is used for deleting the saved playlist
     */

    @Override
    public void removePlayList(final Activity activity, String playlistId, boolean isNotCard) {
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().deletePlaylist(playlistId);
        // The dialog is built before the network check but shown only when the request is actually
        // enqueued.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        // When isNotCard is true, the dialog does not dim the screen behind it.
        if (isNotCard) {
            progressDialog.setDimDialog(false);
        }
        if (Utils.checkNetworkAndShowDialog(activity)) {
            progressDialog.showProgress();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iPlaylistResponsePresenter.onSuccessDeletePlaylist(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    // This runs after either branch. Presenter exceptions are caught above, so the
                    // dialog is still dismissed when the presenter throws.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                    progressDialog.dismiss();
                }
            });
        } else {
            // When offline, the user gets a short message and the presenter gets the same text as
            // a failure.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            iPlaylistResponsePresenter.onFailureResponse(activity.getString(R.string.check_internet));
        }
    }

    /**
     * @param activity   Activity Context
     * @param playlistId Playlist Id
     * @param videoId    Playlist Video Id
     * @param isNotCard  disables dimming of the progress dialog
     *                   This method is used for deleting the saved videos in playlist
     */
    @Override
    public void removeVideosFromPlayList(final Activity activity, String playlistId, String videoId, boolean isNotCard) {
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().removeVideosPlaylist(playlistId, videoId);
        LoadingProgressDialog progressDialog;
        // The two cases differ in the constructor's third argument as well as in dimming.
        if (isNotCard) {
            progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
            progressDialog.setDimDialog(false);
        } else {
            progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        }

        // A final copy is needed because progressDialog is assigned in two branches, so the
        // anonymous callback cannot capture it directly.
        final LoadingProgressDialog finalProgressDialog = progressDialog;
        if (Utils.checkNetworkAndShowDialog(activity)) {
            finalProgressDialog.showProgress();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iPlaylistResponsePresenter.onSuccessRemoveVideoPlaylist(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    finalProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                    finalProgressDialog.dismiss();
                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            iPlaylistResponsePresenter.onFailureResponse(activity.getString(R.string.check_internet));
        }
    }

    /**
     * @param activity     Activity Context
     * @param playlistName Playlist name
     * @param video_id     Playlist Video Id
     * @param playlistId   Playlist Id, empty for a new playlist
     * @param refresh      passed on to the presenter
     * @param isNotCard    disables dimming of the progress dialog
     *                     This method is used for creating or updating a playlist
     */

    @Override
    public void savePlayList(final Activity activity, String playlistName, String video_id, String playlistId, final boolean refresh, boolean isNotCard) {
        HashMap<String, String> paramsAdd = new HashMap<>();
        // playlistId must be non-null. An empty id means create: for example ("Road trip",
        // "12,15", "") sends only name and videos.
        if (playlistId.isEmpty()) {
            paramsAdd.put("name", playlistName);
            paramsAdd.put("videos", video_id);
        } else {
            // An existing id with a non-empty name and no videos is a rename: ("Road trip", "",
            // "7") sends name and id only.
            if (!playlistName.isEmpty() && !playlistId.isEmpty() && video_id.isEmpty()) {
                paramsAdd.put("name", playlistName);
                paramsAdd.put("id", playlistId);
            } else {
                // Every other update sends all three keys. For example, ("", "", "7") fails the
                // rename test because the name is empty, so it sends id 7 with an empty name and
                // empty videos.
                paramsAdd.put("id", playlistId);
                paramsAdd.put("videos", video_id);
                paramsAdd.put("name", playlistName);
            }
        }

        Call<UserResponse> call = AppController.getRestClient().getVplayServices().savePlayList(paramsAdd);
        LoadingProgressDialog progressDialog;
        progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        // As in the other write methods, isNotCard turns off the dimming behind the dialog.
        if (isNotCard)
            progressDialog.setDimDialog(false);
        final LoadingProgressDialog finalProgressDialog = progressDialog;
        if (Utils.checkNetworkAndShowDialog(activity)) {
            finalProgressDialog.showProgress();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // The refresh flag is handed through unchanged, so the presenter can
                            // decide whether to reload after saving.
                            iPlaylistResponsePresenter.onSuccessCreatePlaylist(true, response, refresh);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    finalProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                    finalProgressDialog.dismiss();
                }
            });
        } else {
            // When offline, only the short message is shown, and the presenter is not notified,
            // unlike the other methods.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }
}
