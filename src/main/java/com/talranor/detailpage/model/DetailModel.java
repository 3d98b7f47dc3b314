/*
 * Issues the detail page's network requests through the Retrofit service obtained from
 * AppController and passes every result to the single IDetailResponsePresenter given at
 * construction. Each method builds a call, often after a network check, and enqueues it. In the
 * callback, a response with a body goes to a presenter success method, while a response without
 * one goes to Utils.onSuccessError or a presenter failure method. Deleting, season selection,
 * posting a comment and posting a question show a LoadingProgressDialog that their callbacks
 * dismiss.
 */
package com.talranor.detailpage.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.detailpage.presenter.IDetailResponsePresenter;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.TvodResponse;
import com.talranor.model.UserResponse;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailModel implements IDetailModel {
    /**
     * Receives every success and failure that the callbacks below report.
     */
    private IDetailResponsePresenter iDetailResponsePresenter;
    /**
     * Holds the most recent video detail call; each onGetVideoDetails call replaces it.
     */
    private Call<UserResponse> getVideoDetail;

    public DetailModel(IDetailResponsePresenter iDetailResponsePresenter) {
        this.iDetailResponsePresenter = iDetailResponsePresenter;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one shows the empty-comment
     * message and returns false; a comment made only of spaces passes.
     */
    private boolean checkCommentFieldEmpty(Context context, String comment) {
        if (TextUtils.isEmpty(comment)) {
            Logger.showShortMessage(context, context.getString(R.string.comment_empty_message));
            return false;
        }
        return true;
    }

    /**
     * If the presenter throws while handling a body, the error is logged and reported as a failure
     * with code 0. A missing body is reported with the code from Utils.getErrorCode.
     */
    private void onResponseVideoDetails(Response<UserResponse> response, Activity mContext) {
        if (response.body() != null) {
            try {
                iDetailResponsePresenter.onDetailApiSuccess(true, response);
            } catch (Exception e) {
                Logger.logError(e);
                iDetailResponsePresenter.onApiFailure(response.message(), 0);
            }
        } else {
            iDetailResponsePresenter.onApiFailure(response.message(), Utils.getErrorCode(mContext, response));
        }
    }

    /**
     * Unlike the detail handler, an exception thrown by the presenter here is reported with the
     * code from Utils.getTvodErrorCode instead of 0.
     */
    private void onSeekResponsePostDetails(Response<TvodResponse> response, Activity mContext) {
        if (response.body() != null) {
            try {
                iDetailResponsePresenter.onSeekApiSuccess(true, response);
            } catch (Exception e) {
                Logger.logError(e);
                iDetailResponsePresenter.onSeekApiFailure(response.message(), Utils.getTvodErrorCode(mContext, response));
            }


        } else {
            iDetailResponsePresenter.onSeekApiFailure(response.message(), Utils.getTvodErrorCode(mContext, response));
        }
    }

    /**
     * Used for both comment and question posting. The dialog is dismissed after either branch,
     * even when the presenter throws, because that exception is caught before the dismiss.
     */
    private void onSuccess(Context context, Response<UserResponse> response, LoadingProgressDialog loadingProgressDialog,
                           boolean isReply) {
        if (response.body() != null) {
            try {
                iDetailResponsePresenter.onSendCommentApiSuccess(isReply, response.body().getMessage());
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else {
            Utils.onSuccessError(context, response);
        }
        loadingProgressDialog.dismiss();
    }

    /**
     * The question counterpart of the comment check, with its own message; it is public.
     */
    public boolean checkQuestionsFieldEmpty(Context context, String question) {
        if (TextUtils.isEmpty(question)) {
            Logger.showShortMessage(context, context.getString(R.string.question_empty_message));
            return false;
        }
        return true;
    }

    @Override
    public void deleteCommentApi(final Activity activity, String commentId, final boolean isReply) {
        // The dialog is shown before the call. It is dismissed after the presenter handles a body,
        // after the error report for a missing body, and on transport failure. isReply is passed
        // unchanged to onCommentDeletedSuccess.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity,
                R.style.DialogThemeProgress, false);
        loadingProgressDialog.showProgress();
        AppController.getRestClient().getVplayServices().deleteComment(commentId).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onCommentDeletedSuccess(true, response, isReply);
                        loadingProgressDialog.dismiss();
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                    loadingProgressDialog.dismiss();


                }

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                loadingProgressDialog.dismiss();

            }
        });
    }

    @Override
    public void dislikeApi(final Activity activity, int id, int dislike) {
        // The request sends the video id and the status value as given; the presenter receives
        // only the server's message.
        Map<String, Integer> map = new HashMap<>();
        map.put("video_id", id);
        map.put("status", dislike);
        AppController.getRestClient().getVplayServices().dislikeVideo(map).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onDislikeApiSuccess(true, response.body().
                                getMessage());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);

                }

            }

            // A transport failure produces no callback and no message.
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void getCommentApi(final Activity activity, int id, int page, boolean getCommentApi) {
        Call<UserResponse> getCommentListVideo;
        Map<String, Integer> map = new HashMap<>();
        map.put("video_id", id);
        map.put("page", page);
        // The video_id and page map is built either way, but only getVideoListdetails uses it.
        // When the flag is true, id and page go to getVideoComment as separate arguments. In both
        // cases getCommentDetails receives the response.
        if (getCommentApi) {
            getCommentListVideo = AppController.getRestClient().getVplayServices().getVideoComment(id, page);
        } else {
            getCommentListVideo = AppController.getRestClient().getVplayServices().getVideoListdetails(map);
        }


        // Without a network connection nothing is sent; a short check-internet message is shown
        // instead.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            getCommentListVideo.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iDetailResponsePresenter.getCommentDetails(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }

                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                }
            });

        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }


    }

    @Override
    public void getReplyDetailsApi(final Activity activity, String parentId, int currentPage) {
        // The page number is sent as a string, so page 2 becomes "2".
        Call<UserResponse> getReplyList = AppController.getRestClient().getVplayServices().
                getReplyList(parentId, String.valueOf(currentPage));
        if (Utils.checkNetworkAndShowDialog(activity))
            getReplyList.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iDetailResponsePresenter.onGetReplyDetailsSuccess(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }

                    } else {
                        Utils.onSuccessError(activity, response);

                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                }
            });
        else
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));

    }

    @Override
    public void getXrayApi(final Activity activity, String videoId) {
        // There is no network check. Only a response with a body reaches the presenter, and
        // anything else is dropped.
        Call<UserResponse> getXrayList = AppController.getRestClient().getVplayServices().getXrayList(videoId);
        getXrayList.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onGetXrayApiSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }

                }


            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void likeApi(final Activity activity, int id, int like) {
        // Same map keys as dislikeApi, with the like value as the status.
        Map<String, Integer> map = new HashMap<>();
        map.put("video_id", id);
        map.put("status", like);
        AppController.getRestClient().getVplayServices().likeVideo(map).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onLikeApiSuccess(true, response.body().getMessage());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }

                } else {
                    Utils.onSuccessError(activity, response);


                }

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onGetServerTimeStamp(final Activity activity) {
        // Only a response with a body reaches the presenter; a missing body and a transport
        // failure are both ignored.
        Call<UserResponse> getServerTimeStamp = AppController.getRestClient().getVplayServices().
                getServerTimeStamp();
        getServerTimeStamp.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onGetTimeStampSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
            }
        });

    }

    @Override
    public void onGetVideoDetails(final Activity activity, String id, String page, String status) {
        // An empty page is sent as "0". page must not be null, since isEmpty is called on it.
        if (page.isEmpty()) {
            getVideoDetail = AppController.getRestClient().getVplayServices().getDetailById(id, "0");
        } else {
            getVideoDetail = AppController.getRestClient().getVplayServices().getDetailById(id, page);
        }
        // Without a network connection the call is never enqueued, and the presenter is told
        // through onInternetFailure.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            getVideoDetail.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    onResponseVideoDetails(response, activity);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport failures are reported with the throwable's message and code 0.
                    iDetailResponsePresenter.onApiFailure(t.getMessage(), 0);
                }
            });
        } else {
            iDetailResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }


    }

    @Override
    public void onPostViewPercentDetails(final Activity context, String videoId, int userPerecnt) {
        // Without a network connection nothing is sent and no callback reaches the presenter.
        if (Utils.checkNetworkAndShowDialog(context)) {
            Call<TvodResponse> postViewPercent = AppController.getRestClient().getVplayServices().
                    storeSeekPercent(videoId, userPerecnt);
            postViewPercent.enqueue(new Callback<TvodResponse>() {
                @Override
                public void onResponse(Call<TvodResponse> call, Response<TvodResponse> response) {
                    onSeekResponsePostDetails(response, context);
                }

                @Override
                public void onFailure(Call<TvodResponse> call, Throwable t) {
                    iDetailResponsePresenter.onSeekApiFailure(t.getMessage(), 0);
                }
            });
        }
    }

    @Override
    public void onSeasonSelection(final Activity context, String videoId, String seasonId, int page) {
        // Shown before the request and dismissed after any response or failure.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context,
                R.style.DialogThemeProgress, false);

        loadingProgressDialog.showProgress();
        Call<UserResponse> getSeason = AppController.getRestClient().getVplayServices().
                getSeasonRelated(videoId, seasonId, page);
        getSeason.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // The response goes to the presenter whether or not it has a body, so
                // onSeasonListSuccess must cope with a null body.
                iDetailResponsePresenter.onSeasonListSuccess(response);
                loadingProgressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                loadingProgressDialog.dismiss();

            }
        });
    }

    @Override
    public void recentlyViewed(final Activity activity, final String videoId) {
        // A body goes to the presenter; a missing body goes to Utils.onSuccessError, and transport
        // failures are ignored.
        Call<UserResponse> storeIntoRecent = AppController.getRestClient().getVplayServices().watchVideo(videoId);

        storeIntoRecent.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onRecentViewSuccessMessage(response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);

                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void sendCommentApi(final Activity context, int videoId, String
            comment, final boolean isReply, String parentId) {
        Map<String, String> map = new HashMap<>();
        // Both kinds of post send video_id and comment as strings, and a reply also adds
        // parent_id. The map is built before validation, so an empty comment still builds it but
        // sends nothing.
        if (isReply) {
            map.put("video_id", String.valueOf(videoId));
            map.put("comment", comment);
            map.put("parent_id", parentId);

        } else {
            map.put("video_id", String.valueOf(videoId));
            map.put("comment", comment);

        }

        // With an empty comment only the message appears: no dialog, no request and no presenter
        // callback.
        if (checkCommentFieldEmpty(context, comment)) {
            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context);
            loadingProgressDialog.showProgress();
            Call<UserResponse> postComment = AppController.getRestClient().getVplayServices().
                    storeVideoComment(map);
            postComment.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    onSuccess(context, response, loadingProgressDialog, isReply);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void sendQandA(final DetailPageActivity context, int videoId, String question) {
        // The dialog is created before validation but is shown only after the question passes the
        // check.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context);
        Map<String, String> map = new HashMap<>();
        map.put("video_id", String.valueOf(videoId));
        map.put("question", question);
        if (checkQuestionsFieldEmpty(context, question)) {
            loadingProgressDialog.showProgress();
            Call<UserResponse> postAskQuestion = AppController.getRestClient().getVplayServices().
                    getVideoQuestions(map);
            postAskQuestion.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Questions go through the same onSuccess as comments, with isReply set to
                    // false.
                    onSuccess(context, response, loadingProgressDialog, false);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.dismiss();
                }
            });
        }
    }


}
