/*
 * Callbacks a related-videos presenter uses to deliver a loaded page with an append flag and
 * follow or unfollow status; each may throw IOException.
 */
package com.talranor.relatedvideos.view;

import com.talranor.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public interface RelatedVideoView {

    void onPresenterSuccess(Boolean isAppend, Response<VideoViewAllResponse> response) throws IOException;

    void onFollowSuccessPresenter(String status) throws IOException;

    void onUnfollowSuccessPresenter(String status) throws IOException;
}
