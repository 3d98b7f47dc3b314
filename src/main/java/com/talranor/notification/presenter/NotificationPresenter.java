/*
 * Sits between the notification view and the model: each INotificationPresenter request is
 * forwarded unchanged to a NotificationModel, and each INotificationResponse callback goes to the
 * matching view method. It builds that model itself and passes itself in as the receiver, so
 * results come back here before reaching the view. Nothing is cached or changed along the way.
 */
package com.talranor.notification.presenter;

import android.app.Activity;

import com.talranor.model.UserResponse;
import com.talranor.notification.model.INotificationModel;
import com.talranor.notification.model.NotificationModel;
import com.talranor.notification.view.INotificationView;

import retrofit2.Response;

/**
 * The presenter for the Notification
 *
 */
public class NotificationPresenter implements INotificationPresenter, INotificationResponse {
    private INotificationModel notificationModel;
    private INotificationView notificationView;

    public NotificationPresenter(INotificationView notificationView) {
        this.notificationView = notificationView;
        // The presenter hands itself to the model before its own constructor finishes; the model
        // only stores it until a request completes.
        this.notificationModel = new NotificationModel(this);
    }

    @Override
    public void setNotificationStatus(Activity activity, int unReadCount) {
        // The model sends the count and drops the reply, so no view callback follows.
        notificationModel.checkNotificationIsRead(activity, unReadCount);
    }

    @Override
    public void clearAllNotification(Activity activity) {
        notificationModel.clearAllNotification(activity);
    }


    @Override
    public void clearAllNotifyMessage(boolean isSuccess, Response<UserResponse> objectResponse) {
        // Reached only with true and a response whose body is non-null.
        notificationView.clearAllNotification(isSuccess, objectResponse);
    }

    @Override
    public void deleteNotification(Activity activity, String commentID) {
        notificationModel.deleteNotification(activity, commentID);
    }

    @Override
    public void deleteNotificationResponse(boolean isSuccess, Response<UserResponse> objectResponse) {
        notificationView.onDeleteNotification(isSuccess, objectResponse);
    }

    @Override
    public void getApiResponse(boolean isSuccess, Response<UserResponse> objectResponse) {
        // The list reply reaches the view through onSuccess.
        notificationView.onSuccess(isSuccess, objectResponse);
    }

    @Override
    public void getNotificationList(Activity activity, int totalCount, int limit, String sortBy) {
        notificationModel.notificationListApiRequest(activity, totalCount, limit, sortBy);
    }

    @Override
    public void readNotification(Activity activity, String commentID) {
        notificationModel.readNotification(activity, commentID);
    }

    @Override
    public void readNotifyResponse(boolean isSuccess, Response<UserResponse> objectResponse) {
        notificationView.readNotifyResponse(isSuccess, objectResponse);
    }

}
