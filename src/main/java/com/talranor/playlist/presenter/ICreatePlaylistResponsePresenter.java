/*
 * Callbacks the playlist model uses to report back: three failure kinds with a message, and one
 * success method per operation with the isUnstableConnection flag and the raw Retrofit response.
 * CreatePlaylistPresenter relays each to an ICreatePlaylistView method.
 */
package com.talranor.playlist.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ICreatePlaylistResponsePresenter {

    void onApiFailure(String message);

    void onFailureResponse(String message);

    void onInternetFailure(String message);

    void onSuccessCreatePlaylist(boolean isUnstableConnection, Response<UserResponse> response,boolean closeCreatePopup);

    void onSuccessDeletePlaylist(boolean isUnstableConnection, Response<UserResponse> response);

    void onSuccessGetPlaylist(boolean isUnstableConnection, Response<UserResponse> response);

    void onSuccessGetVideos(boolean isUnstableConnection, Response<UserResponse> response);

    void onSuccessRemoveVideoPlaylist(boolean isUnstableConnection, Response<UserResponse> response);
}
