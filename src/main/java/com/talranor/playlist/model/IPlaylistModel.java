/*
 * Declares the playlist operations a model runs against the server: listing saved playlists for a
 * channel, listing the videos in a playlist, deleting a playlist or one of its videos, and saving
 * a playlist.
 */
package com.talranor.playlist.model;

import android.app.Activity;

public interface IPlaylistModel {

    void getSavedPlayList(Activity activity, int channelId, String searchTxt, boolean isFromPlaySpinner);

    void getVideosFromPlayList(Activity activity, int playlistId, String searchText, boolean refresh);

    void removePlayList(Activity activity, String id, boolean isNotCard);

    void removeVideosFromPlayList(Activity activity, String id, String playlistId, boolean isCard);

    /**
     * In PlaylistModel an empty id creates a new playlist, and a non-empty id updates an existing
     * one.
     */
    void savePlayList(Activity activity, String name, String videoIds, String id, boolean refresh, boolean isCard);
}
