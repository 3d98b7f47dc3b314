/*
 * Requests a playlist screen makes of its presenter: load user or saved playlists, follow and
 * unfollow.
 */
package com.talranor.playlist.presenter;

import android.app.Activity;

public interface IPlaylistPresenter {

    void getPlayList(Activity context,String id,int limit);

    void getSavedPlayList(Activity context,int limit);

    void onUnFollow(Activity context,int follow,int followersCount);

    void onFollow(Activity context,int follow,int followersCount);

}
