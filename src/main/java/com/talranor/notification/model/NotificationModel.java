/*
 * Sends notification requests through the shared REST client and hands each parsed reply to the
 * INotificationResponse given at construction. Each method builds a Retrofit Call, checks
 * connectivity with Utils.checkNetworkAndShowDialog, and only then enqueues it, so results arrive
 * later in callbacks rather than as return values. The list, read, delete and clear methods show a
 * LoadingProgressDialog before enqueuing and dismiss it in both onResponse and onFailure; the
 * read-count report shows no dialog and discards its reply. Only responses with a non-null body
 * reach the presenter, and always with true as the success flag.
 */
package com.talranor.notification.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.notification.presenter.INotificationResponse;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationModel implements INotificationModel {
    /**
     * Receiver of each successful reply; set once in the constructor and used by all four
     * reporting callbacks.
     */
    private INotificationResponse notificationResponse;

    public NotificationModel(INotificationResponse notificationResponse) {
        this.notificationResponse = notificationResponse;
    }

    /**
     * @param activity
     * @param unReadCount when notification icon click count is send to server
     */
    @Override
    public void checkNotificationIsRead(Activity activity, int unReadCount) {
        // The count travels as the query parameter id, so a count of 3 is sent as id=3.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("id", String.valueOf(unReadCount));
        // The Call is built before the connectivity check, but no request goes out unless it is
        // enqueued below.
        Call<UserResponse> userResponseCall = AppController.getRestClient().getVplayServices().setReadStatus(queryMap);

        if (Utils.checkNetworkAndShowDialog(activity)) {
            userResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // The body is read and discarded; neither this reply nor a failure reaches the
                    // presenter or the view.
                    response.body();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                }
            });
        } else {
            // Offline, only a short message is shown; the request is dropped, not queued for
            // later.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void clearAllNotification(final Activity activity) {
        // Created before the connectivity check, but only shown once that check passes.
        final LoadingProgressDialog loadingProgressDialog                       //progress dialog box
                = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        if (Utils.checkNetworkAndShowDialog(activity)) {                                //if connected to internet
            loadingProgressDialog.showProgress();                                        // progress dialog started
            Call<UserResponse> clearNotificationCall = AppController.getRestClient().getVplayServices().clearAllNotification();
            clearNotificationCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // A response without a body, such as an HTTP error status where Retrofit keeps
                    // the payload in errorBody, is not passed on here; only the dialog is closed.
                    if (response.body() != null) {
                        // A RuntimeException thrown while the presenter or view handles the reply
                        // is logged so the dismiss below still runs.
                        try {
                            notificationResponse.clearAllNotifyMessage(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    }
                    loadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // A network error or a failure to parse the body lands here; the presenter is
                    // not told, only the dialog closes.
                    loadingProgressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void deleteNotification(final Activity activity, String commentID) {
        final LoadingProgressDialog loadingProgressDialog                       //progress dialog box
                = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        if (Utils.checkNetworkAndShowDialog(activity)) {                                //if connected to internet
            loadingProgressDialog.showProgress();                                        // progress dialog started
            // The comment id is passed straight to the service; a reply with a body goes to
            // deleteNotificationResponse.
            Call<UserResponse> deleteNotificationCall = AppController.getRestClient().getVplayServices().deleteNotification(commentID);
            deleteNotificationCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            notificationResponse.deleteNotificationResponse(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        // With no body, the raw response goes to Utils.onSuccessError instead of
                        // the presenter.
                        Utils.onSuccessError(activity, response);
                    }
                    loadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.dismiss();
                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void notificationListApiRequest(final Activity activity, int totalCount,
                                           int limit, String sortBy) {
        final LoadingProgressDialog loadingProgressDialog                       //progress dialog box
                = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        if (Utils.checkNetworkAndShowDialog(activity)) {                                //if connected to internet
            loadingProgressDialog.showProgress();                                        // progress dialog started
            // The service call takes totalCount; the parsed list reaches the view through
            // getApiResponse.
            Call<UserResponse> notificationModelCall = AppController.getRestClient().getVplayServices().getNotificationList(totalCount);
            notificationModelCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            notificationResponse.getApiResponse(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    loadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.dismiss();
                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void readNotification(final Activity activity, String commentID) {
        final LoadingProgressDialog loadingProgressDialog               //progress dialog box
                = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        if (Utils.checkNetworkAndShowDialog(activity)) {                //if connected to internet
            loadingProgressDialog.showProgress();                       // progress dialog started
            // Marks one notification read on the server by its comment id; a reply with a body
            // goes to readNotifyResponse.
            Call<UserResponse> readNotificationCall = AppController.getRestClient().getVplayServices().readNotification(commentID);
            readNotificationCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            notificationResponse.readNotifyResponse(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    }
                    loadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.dismiss();
                }
            });
        }
    }
}
