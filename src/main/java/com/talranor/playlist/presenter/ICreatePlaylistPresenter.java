/*
 * Requests a playlist view sends to its presenter: load saved playlists or a playlist's videos by
 * page, create a playlist or add a video, and remove a playlist or a video from one.
 */
package com.talranor.playlist.presenter;

import android.app.Activity;

public interface ICreatePlaylistPresenter {

    void getSavedPlayList(Activity context,int limit,String videoId);

    void onCreatePlayList(Activity context, String name, String videoId, String playlistId, boolean closeCreatePopup);

    void getVideosPlaylist(Activity context, int limit, String playlistId);

    void removePlaylist(Activity context,String playlistId);

    void removeVideosPlaylist(Activity context,String videoId,String playlistId);

}
