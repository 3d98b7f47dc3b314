/*
 * Fetches one page of watch history and removes history entries through the REST client, reporting
 * each outcome to the IHistoryResponse supplied at construction. Both operations check
 * connectivity first; when offline, no request is enqueued and the caller gets an internet-failure
 * message or a toast instead. Results arrive asynchronously on Retrofit callbacks, so the
 * presenter hears of success or failure only after the enqueued call completes. Removal also owns
 * a loading dialog that is shown before its call is enqueued and closed on each callback path.
 */
package com.talranor.history.model;

import android.app.Activity;
import android.content.Context;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.history.presenter.IHistoryResponse;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryModel implements IHistoryModel{
    /**
     * Callback target for all results; the presenter passes itself in, so model outcomes flow back
     * up without the model knowing about the view.
     */
    IHistoryResponse historyResponse;

    public HistoryModel(IHistoryResponse historyResponse){
        this.historyResponse=historyResponse;
    }

    @Override
    public void onGetVideoType(final Activity activity, String type, int currentPage) {
        Call<VideoViewAllResponse> videoViewAllResponse;
        // The Call is built before the network check, so when offline it is created but never
        // enqueued.
        videoViewAllResponse = AppController.getRestClient().getVplayServices().getAllVideos(type, String.valueOf(currentPage));
        if (Utils.checkNetworkAndShowDialog(activity)) {
            videoViewAllResponse.enqueue(new Callback<VideoViewAllResponse>() {
                @Override
                public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                    // A response with a null body (for example a non-2xx status) is reported to
                    // the presenter as a failure.
                    if (response.body() != null) {
                        // An exception thrown while the presenter and view handle the body becomes
                        // the generic failure message instead of escaping the callback.
                        try {
                            historyResponse.onApiSuccess(true, response);
                        } catch (RuntimeException e) {
                            historyResponse.onApiFailure(activity.getString(R.string.something_went_wrong));
                            Logger.logError(e);
                        }
                    } else {
                        historyResponse.onApiFailure(activity.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoViewAllResponse> call, Throwable t) {
                    // Transport errors such as timeouts, dropped connections or parse failures all
                    // map to the same generic message; the Throwable itself is not passed on.
                    historyResponse.onApiFailure(activity.getString(R.string.something_went_wrong));
                }
            });
        }else {
            // The offline case uses the separate internet-failure path, so the view can show its
            // no-internet layout rather than the generic error.
            historyResponse.onInternetFailure(activity.getString(R.string.check_internet));

        }
    }

    @Override
    public void removeFromHistory(final Context context, final int position, final String videoId,
                                  final Boolean isAll) {
        // Request body for removeHistory, holding the single key video_id.
        final HashMap<String, String> historyList= new HashMap<>();
        // When isAll is set, videoId is ignored and an empty value is sent under the same key;
        // position and videoId are still passed unchanged to the success callback.
        if (isAll){
            historyList.put("video_id", "");
        }else {
            historyList.put("video_id", videoId);

        }
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().removeHistory(historyList);

        // The dialog is created even when offline, but it is shown, and later dismissed, only when
        // the call is actually enqueued.
        final LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(context)) {
            // The dialog is shown right before the call is enqueued.
            dialog.show();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    onSuccessApi(context, response, dialog, position, videoId, isAll);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // A failure only closes the dialog; the presenter is not told, so the list on
                    // screen stays as it was.
                    dialog.dismiss();
                }
            });
        } else {
            Logger.showShortMessage(context, context.getString(R.string.check_internet));
        }

    }

    /**
     * Shared success handler for removal: a non-null body goes to the presenter together with the
     * original position, id and isAll flag, otherwise Utils.onSuccessError handles the error
     * response. The dialog is cancelled last on both branches, after the view has updated.
     */
    private void onSuccessApi(Context context, Response<UserResponse> response, LoadingProgressDialog dialog, int position, String videoId, boolean isAll) {
        if (response.body() != null) {
            try {
                historyResponse.onRemoveFromListSuccess(true, position,response,videoId,isAll);
            }catch (RuntimeException e){
                // A RuntimeException from the view update is only logged; the dialog below is
                // still cancelled.
                Logger.logError(e);
            }

        }else {
                Utils.onSuccessError(context, response);
            }
        dialog.cancel();
    }
}
