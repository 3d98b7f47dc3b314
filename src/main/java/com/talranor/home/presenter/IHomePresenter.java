/*
 * Declares the home screen's requests: user data, landing rows, banners, adding or removing a
 * favourite, and following or unfollowing a user.
 */
package com.talranor.home.presenter;

import android.app.Activity;
import android.content.Context;

public interface IHomePresenter {
    void onGetUserDataResult(Context context);
    void onGetLandingResult(Context context);
    void onGetBannerResult(Context context);
    void addToFavouriteApiRequest(Activity context, int id, boolean isFavouriteVideos);
    void onFollow(Activity activity, int followingId, int userId);
    void onUnFollow(Activity activity, int followingId, int userId);
}
