/*
 * Callbacks a playlist view receives from CreatePlaylistPresenter: three failure kinds with a
 * message, plus success methods for create, load playlists, load videos, remove playlist and
 * remove video. Each success method gets the isUnstableConnection flag and the raw Retrofit
 * response, and may throw IOException, which the presenter catches and logs.
 */
package com.talranor.playlist.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ICreatePlaylistView {

    void onApiFailure(String message);

    void onFailureResponse(String message);

    void onInternetFailure(String message);

    void onSuccessCreatePlayList(boolean isUnstableConnection, Response<UserResponse> response, boolean closeCreatePopup) throws IOException;

    void onSuccessGetVideosPlayList(boolean isUnstableConnection, Response<UserResponse> response) throws IOException;

    void onSuccessRemovePlaylist(boolean isUnstableConnection, Response<UserResponse> response) throws IOException;

    void onSuccessGetPlayList(boolean isUnstableConnection, Response<UserResponse> response) throws IOException;

    void onSuccessRemoveVideo(boolean isUnstableConnection, Response<UserResponse> response) throws IOException;

}
