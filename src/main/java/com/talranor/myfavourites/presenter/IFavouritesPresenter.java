/*
 * Declares the requests the view side makes of the presenter: load a page, or remove one
 * favourite.
 */
package com.talranor.myfavourites.presenter;

import android.app.Activity;
import android.content.Context;

public interface IFavouritesPresenter {

    void onGetFavouriteList(Activity activity, int currentPage);

    void onRemoveFromFavouriteList(Context context, int position, int videoId);
}
