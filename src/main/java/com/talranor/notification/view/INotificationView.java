/*
 * Callback contract for a notification screen: it receives the outcome of list, clear-all, delete
 * and mark-read requests, each as a success flag plus the raw response.
 */
package com.talranor.notification.view;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface INotificationView {

    void onSuccess(boolean isSuccess, Response<UserResponse> responseString);
    void clearAllNotification(boolean isSuccess, Response<UserResponse> responseString);
    void onDeleteNotification(boolean isSuccess, Response<UserResponse> responseString);
    void readNotifyResponse(boolean isSuccess, Response<UserResponse> responseString);

}
