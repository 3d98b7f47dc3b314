/*
 * Results reported back to a playlist presenter: fetched and saved playlists with a success flag,
 * and follow or unfollow outcomes with text and a follow value.
 */
package com.talranor.playlist.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IPlaylistResponsePresenter {

    void getResponse(boolean isSuccess, Response<UserResponse> response);

    void getSavedResponse(boolean isSuccess, Response<UserResponse> response);

    void onFollowSuccess(String followText, int followVal);

    void onUnFollowSuccess(String unFollowText, int followVal);

}
