/*
 * Sits between a playlist view and a PlaylistModel. View requests go down to the model with the
 * fixed isMyPlaylist flag added. The model reports results back through the
 * ICreatePlaylistResponsePresenter methods, and each one is forwarded to the matching view method.
 * Failure callbacks carry only a message string. An IOException thrown by a view success callback
 * is logged here and never reaches the model.
 */
package com.talranor.playlist.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.playlist.model.IPlaylistModel;
import com.talranor.playlist.model.PlaylistModel;
import com.talranor.playlist.view.ICreatePlaylistView;

import java.io.IOException;

import retrofit2.Response;

public class CreatePlaylistPresenter implements ICreatePlaylistPresenter,ICreatePlaylistResponsePresenter {

    private ICreatePlaylistView iPlaylistView;
    private IPlaylistModel playlistModel;
    /**
     * Fixed at construction and appended to every model call; DialogPlayList passes true.
     */
    boolean isMyPlaylist;

    public CreatePlaylistPresenter(ICreatePlaylistView iPlaylistView,boolean isMyPlaylist) {
        this.iPlaylistView = iPlaylistView;
        // The model keeps this presenter as its callback target, which is how results reach the
        // success and failure methods below.
        playlistModel=new PlaylistModel(this);
        this.isMyPlaylist=isMyPlaylist;
    }

    @Override
    public void getSavedPlayList(Activity context, int limit, String videoId) {
        playlistModel.getSavedPlayList(context,limit,videoId,isMyPlaylist);
    }

    @Override
    public void getVideosPlaylist(Activity context, int limit, String playlistId) {
        playlistModel.getVideosFromPlayList(context,limit,playlistId,isMyPlaylist);
    }

    @Override
    public void onApiFailure(String message) {
        iPlaylistView.onApiFailure(message);
    }

    @Override
    public void onCreatePlayList(Activity context, String name, String videoId, String playlistId,boolean closeCreatePopup) {
        // DialogPlayList passes an empty playlistId from its create popup and an existing id from
        // videoAdded. closeCreatePopup is handed to the model, and the view reads the value it
        // receives in onSuccessCreatePlaylist to decide whether to close its popup and reload.
        playlistModel.savePlayList(context,name,videoId,playlistId,closeCreatePopup,isMyPlaylist);
    }

    @Override
    public void onFailureResponse(String message) {
        iPlaylistView.onFailureResponse(message);
    }

    @Override
    public void onInternetFailure(String message) {
         iPlaylistView.onInternetFailure(message);
    }

    @Override
    public void onSuccessCreatePlaylist(boolean isUnstableConnection, Response<UserResponse> response, boolean closeCreatePopup) {
        // View success callbacks declare IOException; it is logged and not passed on to the model.
        try {
            iPlaylistView.onSuccessCreatePlayList(isUnstableConnection,response,closeCreatePopup);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessDeletePlaylist(boolean isUnstableConnection, Response<UserResponse> response) {
        // Whole-playlist removal is relayed under the view's onSuccessRemovePlaylist name.
        try {
            iPlaylistView.onSuccessRemovePlaylist(isUnstableConnection,response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessGetPlaylist(boolean isUnstableConnection, Response<UserResponse> response) {
        try {
            iPlaylistView.onSuccessGetPlayList(isUnstableConnection,response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessGetVideos(boolean isUnstableConnection, Response<UserResponse> response) {
        try {
            // Relayed as onSuccessGetVideosPlayList.
            iPlaylistView.onSuccessGetVideosPlayList(isUnstableConnection,response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessRemoveVideoPlaylist(boolean isUnstableConnection, Response<UserResponse> response) {
        try {
            // Relayed as onSuccessRemoveVideo.
            iPlaylistView.onSuccessRemoveVideo(isUnstableConnection,response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void removePlaylist(Activity context, String playlistId) {
        playlistModel.removePlayList(context,playlistId,isMyPlaylist);
    }

    @Override
    public void removeVideosPlaylist(Activity context, String videoId, String playlistId) {
        playlistModel.removeVideosFromPlayList(context,videoId,playlistId,isMyPlaylist);
    }
}
