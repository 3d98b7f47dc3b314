/*
 * Callback taking a favourite status value and whether the item is being removed.
 */
package com.talranor.interfaces;

public interface FavouriteVideo {
    void favouriteOrUnfavouriteVideos(int status,boolean isRemove);

}
