/*
 * Same favourite callback as FavouriteVideo, plus the affected item's list position.
 */
package com.talranor.interfaces;

public interface FavouriteVideoHome {

    void favouriteOrUnfavouriteVideos(int status,boolean isRemove,int pos);

}
