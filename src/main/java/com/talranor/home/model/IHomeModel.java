/*
 * Declares the home screen requests a model must serve. Every method returns void, so
 * implementations report results through callbacks, as HomeModel does through its presenter.
 */
package com.talranor.home.model;

import android.app.Activity;
import android.content.Context;

public interface IHomeModel
{

    void onAccessingApplication(Context context);

    void onAccessingUserData(Context context);

    void onLoadBanner(Context context);
    void onFollowVideo(Activity activity,int playlistSlug,int position);

    void onUnFollowVideo(Activity activity,int playlistSlug,int position);

    void favouriteVideoApi(Activity callingActivity, int videoSlug, boolean isFavourite);

}
