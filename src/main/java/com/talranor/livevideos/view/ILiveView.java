/*
 * Callbacks through which the presenter reports live-video results to the screen: three kinds of
 * failure, the first full load, and each appended page of upcoming videos.
 */
package com.talranor.livevideos.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ILiveView {
    /**
     * Intializing ILiveView Implemented
     * by LiveVideosFragment
     */
    void onInternetFailure(String no_internet);

    void onApiFailure(String string);

    void onFailure(String s);

    void onSuccess(boolean fromFirstPage, Response<UserResponse> response);

    void onSuccessLoadMore(boolean isRefreshed, Response<UserResponse> response)  throws IOException;
}
