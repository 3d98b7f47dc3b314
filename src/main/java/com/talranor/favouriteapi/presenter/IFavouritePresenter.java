/*
 * Entry points a screen calls to request adding or removing a favourite video for a given slug.
 */
package com.talranor.favouriteapi.presenter;

import android.app.Activity;

public interface IFavouritePresenter {

    void removeFromFavouriteApiRequest (Activity activity, int videoSlug);

    void addToFavouriteApiRequest (Activity activity, int videoSlug);
}
