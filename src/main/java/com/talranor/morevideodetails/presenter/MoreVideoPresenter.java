/*
 * Sits between the more-video screens and MoreVideoModel. Each request from a view is forwarded
 * one-to-one to the model. The model calls back into this same object, which routes each result to
 * the view reference it was built with. Each constructor fills only the field for its kind of view
 * and then creates the model, so only callbacks aimed at that view have a target. View methods
 * that declare IOException have it caught here and sent to Logger, so that exception never reaches
 * the model's callback path.
 */
package com.talranor.morevideodetails.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.morevideodetails.model.MoreVideoModel;
import com.talranor.morevideodetails.view.ILiveMoreVideoView;
import com.talranor.morevideodetails.view.IMoreVideoView;
import com.talranor.relatedvideos.view.RelatedVideoView;

import java.io.IOException;

import retrofit2.Response;

public class MoreVideoPresenter implements IMoreVideoPresenter, IMoreVideoResponse {

    /**
     * Created in init with this presenter as its listener, so every model result comes back
     * through the IMoreVideoResponse methods below.
     */
    private MoreVideoModel model;
    /**
     * Set by the RelatedVideoView constructor to the same object as relatedVideoActivity, so
     * related and relevant callbacks reach one view.
     */
    private RelatedVideoView relavantVideosActivity;
    /**
     * Set only by the ILiveMoreVideoView constructor; it is the target of
     * onLiveMoreVideoApiSuccess.
     */
    private ILiveMoreVideoView liveMoreVideoDetailFragment;
    /**
     * Set only by the IMoreVideoView constructor; it receives list pages and the plain follow and
     * unfollow results.
     */
    private IMoreVideoView iMoreVideoView;
    private RelatedVideoView relatedVideoActivity;

    public MoreVideoPresenter(ILiveMoreVideoView liveMoreVideoDetailFragment) {
        this.liveMoreVideoDetailFragment = liveMoreVideoDetailFragment;
        init();
    }

    public MoreVideoPresenter(IMoreVideoView iMoreVideoView) {
        this.iMoreVideoView = iMoreVideoView;
        init();
    }

    public MoreVideoPresenter(RelatedVideoView relatedVideoActivity) {
        this.relatedVideoActivity = relatedVideoActivity;
        this.relavantVideosActivity = relatedVideoActivity;
        init();
    }

    /**
     * Common tail of every constructor: the model is created with this object as its callback
     * target, after the view field is assigned.
     */
    private void init() {
        model = new MoreVideoModel(this);
    }

    /**
     * Follow and unfollow requests forward the id unchanged, and the outcome arrives later through
     * the matching on...ApiSuccess method.
     */
    @Override
    public void followExamVideo(Activity activity, int id) {
        model.followExamVideoApi(activity, id);
    }

    @Override
    public void followRelatedVideo(Activity activity, int id) {
        model.followRelatedVideoApi(activity, id);
    }

    @Override
    public void followRelevantVideo(Activity activity, int id) {
        model.followRelevantVideoApi(activity, id);
    }

    @Override
    public void followVideo(Activity activity, int id) {
        model.followVideoApi(activity, id);
    }

    /**
     * The IOException from the view is logged rather than rethrown, because this interface method
     * declares no checked exceptions.
     */
    @Override
    public void onApiSuccess(Boolean value, Response<VideoViewAllResponse> response) {
        try {
            iMoreVideoView.onPresenterSuccess(value, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onExamApiSuccess(Boolean aBoolean, Response<UserResponse> response) {

    }

    @Override
    public void onFollowApiSuccess(String message) {
        try {
            iMoreVideoView.onFollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFollowExamApiSuccess(String message) {

    }

    @Override
    public void onFollowRelatedApiSuccess(String message) {
        try {
            relatedVideoActivity.onFollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    /**
     * Goes to relavantVideosActivity, which is the same object as relatedVideoActivity when built
     * with a RelatedVideoView.
     */
    @Override
    public void onFollowRelevantApiSuccess(String message) {
        try {
            relavantVideosActivity.onFollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onGetMoreLiveVideos(Activity activity, String type) {
        model.onGetLiveVideoType(activity, type);
    }

    /**
     * The model takes page before videoId, while this method receives videoId first. For example,
     * videoId 42 and page 3 arrive as (…, 42, 3, …) and leave as (…, 3, 42, …).
     */
    @Override
    public void onGetMoreRelatedVideoDetails(Activity activity, String relatedVideoKey, int videoId, int page, String relevantType) {
        model.onGetRelatedVideoApi(activity, relatedVideoKey, page, videoId, relevantType);
    }

    @Override
    public void onGetPlaylistVideo(Activity activity, String playlistId, int page) {
        model.onGetPlaylistVideoApi(activity, playlistId, page);
    }

    @Override
    public void onGetVideos(Activity activity, String videoType, int pageNo) {
        model.onGetVideoType(activity, videoType, pageNo);
    }

    /**
     * Routes live-video results to the fragment passed to the ILiveMoreVideoView constructor.
     */
    @Override
    public void onLiveMoreVideoApiSuccess(Boolean value, Response<UserResponse> response) {
        try {
            liveMoreVideoDetailFragment.onPresenterSuccess(value, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    /**
     * Related-video pages go to the RelatedVideoView as the same Boolean-plus-Response pair that
     * onApiSuccess passes on.
     */
    @Override
    public void onRelatedVideoApiSuccess(Boolean aBoolean, Response<VideoViewAllResponse> videoViewAllResponse) {
        try {
            relatedVideoActivity.onPresenterSuccess(aBoolean, videoViewAllResponse);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowApiSuccess(String message) {
        try {
            iMoreVideoView.onUnfollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowExamApiSuccess(String message) {

    }

    @Override
    public void onUnFollowRelatedApiSuccess(String message) {
        try {
            relatedVideoActivity.onUnfollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowRelevantApiSuccess(String message) {
        try {
            relavantVideosActivity.onUnfollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void unfollowExamVideo(Activity activity, int id) {
        model.unfollowExamVideoApi(activity, id);
    }

    @Override
    public void unfollowRelatedVideo(Activity activity, int id) {
        model.unfollowRelatedVideoApi(activity, id);
    }

    @Override
    public void unfollowRelevantVideo(Activity activity, int id) {
        model.unfollowRelevantVideoApi(activity, id);
    }

    @Override
    public void unfollowVideo(Activity activity, int id) {
        model.unfollowVideoApi(activity, id);
    }
}
