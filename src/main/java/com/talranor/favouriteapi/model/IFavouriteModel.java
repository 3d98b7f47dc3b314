/*
 * Contract the presenter uses to start adding or removing a video from favourites, keyed by an
 * integer slug.
 */
package com.talranor.favouriteapi.model;

import android.app.Activity;

public interface IFavouriteModel {

    void addToFavouriteApi (Activity activity, int videoSlug);

    void removeFromFavouriteApi (Activity activity, int videoSlug);
}
