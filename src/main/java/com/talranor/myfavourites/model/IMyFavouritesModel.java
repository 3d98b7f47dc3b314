/*
 * Declares the model calls for loading a page of favourites and removing one entry.
 */
package com.talranor.myfavourites.model;

import android.app.Activity;
import android.content.Context;

public interface IMyFavouritesModel {

    void onGetFavourite(Activity activity, int currentPage);

    void removeFromFavourite(Context context, int position, int videoId);

}
