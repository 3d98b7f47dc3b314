/*
 * Implements the video list and follow requests by building Retrofit calls through AppController's
 * rest client, enqueuing them to run asynchronously, and handing results from responses with a
 * non-null body to the IMoreVideoResponse given to the constructor. Follow and unfollow share two
 * helpers that take an int code from 1 to 4, which picks the presenter callback that receives the
 * server message. Calls that open a LoadingProgressDialog show it before enqueuing and close it in
 * both onResponse and onFailure, so each dialog lives for one request. The anonymous Callback
 * objects capture the Activity and the dialog for use once the method has returned.
 */
package com.talranor.morevideodetails.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.morevideodetails.presenter.IMoreVideoResponse;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreVideoModel implements IMoreVideoModel {

    /**
     * Receiver of every success callback; set once in the constructor and shared by all requests
     * of this instance, including ones still in flight.
     */
    private IMoreVideoResponse videoResponse;

    public MoreVideoModel(IMoreVideoResponse videoResponse) {
        this.videoResponse = videoResponse;
    }

    @Override
    public void onGetRelatedVideoApi(Activity activity, String videoType, int page, int videoId, String playlistId) {
        // Every value is sent as a String; for example videoId 42 and page 3 give id "42" and page
        // "3", with type and playlist_id passed as given.
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("id", String.valueOf(videoId));
        fieldMap.put("type", videoType);
        fieldMap.put("playlist_id", playlistId);
        fieldMap.put("page", String.valueOf(page));
        Call<VideoViewAllResponse> callGetVideo = AppController.getRestClient().getVplayServices().getVideoDetails(fieldMap);
        callGetVideo.enqueue(new Callback<VideoViewAllResponse>() {
            @Override
            public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                // A null body, as Retrofit returns for a non-2xx response, is dropped without a
                // message; this path also has no progress dialog and no network check.
                if (response.body() != null) {
                    // Exceptions thrown by the presenter while handling the result are logged
                    // instead of escaping the Retrofit callback.
                    try {
                        videoResponse.onRelatedVideoApiSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }

            // Failures are ignored, so the caller gets no callback at all when the request cannot
            // be made.
            @Override
            public void onFailure(Call<VideoViewAllResponse> call, Throwable throwable) {

            }
        });
    }

    @Override
    public void onGetPlaylistVideoApi(Activity activity, String playlistId, int categoryId) {
        // Shown before the call is enqueued and dismissed in whichever callback runs.
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        Call<VideoViewAllResponse> callGetVideo = AppController.getRestClient().
                getVplayServices().getPlaylistVideo(playlistId, categoryId);
        callGetVideo.enqueue(new Callback<VideoViewAllResponse>() {
            @Override
            public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                if (response.body() != null) {
                    try {
                        // Playlist results reuse the related-video success callback, so the
                        // presenter receives both sources through the same method.
                        videoResponse.onRelatedVideoApiSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
                // Placed after the try/catch so the dialog closes even when the presenter throws.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<VideoViewAllResponse> call, Throwable throwable) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onGetVideoType(Activity activity, String videoType, int categoryId) {
        // The call is built before the network check and is simply never enqueued when the check
        // fails; the int argument is converted to a String and sent as the category id.
        Call<VideoViewAllResponse> call = AppController.getRestClient().getVplayServices().getAllVideos(videoType, String.valueOf(categoryId));
        // Only a true result from Utils.checkNetworkAndShowDialog lets the request run; otherwise
        // a short check_internet message is shown instead.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<VideoViewAllResponse>() {
                @Override
                public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                    if (response.body() != null) {
                        try {
                            videoResponse.onApiSuccess(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoViewAllResponse> call, Throwable throwable) {

                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void onGetLiveVideoType(Activity activity, String videoType) {

        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("type", videoType);
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getLiveMoreVideos(fieldMap);
        // Created before the network check but shown only when the request is enqueued, so with no
        // network it never appears.
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            progressDialog.showProgress();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // A null body is passed to Utils.onSuccessError with the Activity instead of
                    // reaching the presenter.
                    if (response.body() != null) {
                        try {
                            videoResponse.onLiveMoreVideoApiSuccess(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    // Uses cancel rather than dismiss, and runs after both branches so the dialog
                    // closes whatever the body held.
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable throwable) {
                    progressDialog.cancel();
                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    /**
     * Codes used by follow and unFollow: 1 plain video, 2 related, 3 exam, 4 relevant; each
     * wrapper below only fixes the code.
     */
    @Override
    public void followRelatedVideoApi(Activity activity, int videoSlug) {
        follow(activity, videoSlug, 2);

    }

    @Override
    public void followExamVideoApi(Activity activity, int videoSlug) {
        follow(activity, videoSlug, 3);
    }

    @Override
    public void unfollowRelatedVideoApi(Activity activity, int videoSlug) {
        unFollow(activity, videoSlug, 2);

    }

    @Override
    public void followVideoApi(Activity activity, int videoSlug) {
        follow(activity, videoSlug, 1);
    }

    @Override
    public void unfollowExamVideoApi(Activity activity, int videoSlug) {
        unFollow(activity, videoSlug, 3);
    }

    @Override
    public void unfollowVideoApi(Activity activity, int videoSlug) {
        unFollow(activity, videoSlug, 1);
    }

    @Override
    public void followRelevantVideoApi(Activity activity, int videoSlug) {
        follow(activity, videoSlug, 4);

    }

    @Override
    public void unfollowRelevantVideoApi(Activity activity, int videoSlug) {
        unFollow(activity, videoSlug, 4);
    }

    /**
     * Public, unlike unFollow. Sends the id under the key video_slug to addFavourite; for example
     * followExamVideoApi(activity, 57) sends {video_slug: 57} and, on a non-null body, routes the
     * message to onFollowExamApiSuccess.
     */
    public void follow(Activity activity, int videoSlug, int videoType) {
        Map<String, Integer> stringStringMap = new HashMap<>();
        stringStringMap.put("video_slug", videoSlug);
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        Call<UserResponse> follow = AppController.getRestClient().getVplayServices().addFavourite(stringStringMap);
        follow.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                responseFollow(response, videoType, activity, progressDialog);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Any failure, whatever its cause, is reported as a connectivity problem after the
                // dialog closes.
                progressDialog.dismiss();
                Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            }
        });
    }

    /**
     * Runs from the follow callback. Codes 1 to 3 pick their own callback and every other value
     * falls through to the relevant callback, so a code such as 7 still reports as relevant.
     */
    private void responseFollow(Response<UserResponse> response, int videoType, Activity activity, LoadingProgressDialog progressDialog) {
        if (response.body() != null) {
            if (videoType == 1) {
                videoResponse.onFollowApiSuccess(response.body().getMessage());
            } else if (videoType == 2) {
                videoResponse.onFollowRelatedApiSuccess(response.body().getMessage());
            } else if (videoType == 3) {
                videoResponse.onFollowExamApiSuccess(response.body().getMessage());
            } else {
                videoResponse.onFollowRelevantApiSuccess(response.body().getMessage());
            }
        } else {
            Utils.onSuccessError(activity, response);
        }
        // Dismissed last so the dialog closes on both the success and the error branch.
        progressDialog.dismiss();
    }

    /**
     * Mirror of follow using removeFavourite, but dispatched inline: only codes 1 to 4 reach a
     * callback, and any other code sends nothing to the presenter yet still closes the dialog.
     */
    private void unFollow(Activity activity, int videoSlug, int videoType) {
        Map<String, Integer> stringStringMap = new HashMap<>();
        stringStringMap.put("video_slug", videoSlug);
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        Call<UserResponse> follow = AppController.getRestClient().getVplayServices().removeFavourite(stringStringMap);
        follow.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    if (videoType == 1) {
                        videoResponse.onUnFollowApiSuccess(response.body().getMessage());
                    } else if (videoType == 2) {
                        videoResponse.onUnFollowRelatedApiSuccess(response.body().getMessage());
                    } else if (videoType == 3) {
                        videoResponse.onUnFollowExamApiSuccess(response.body().getMessage());
                    } else if (videoType == 4) {
                        videoResponse.onUnFollowRelevantApiSuccess(response.body().getMessage());
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Any failure is reported as a connectivity problem, as in follow.
                Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            }
        });
    }
}
