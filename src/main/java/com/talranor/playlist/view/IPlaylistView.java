/*
 * Results a playlist screen receives: saved and general playlist responses with the
 * isUnstableConnection flag; either may throw IOException.
 */
package com.talranor.playlist.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IPlaylistView {

    void onSuccessGetSaved(boolean isUnstableConnection,Response<UserResponse> response) throws IOException;

    void onSuccess(boolean isUnstableConnection,Response<UserResponse> response) throws IOException;

}
