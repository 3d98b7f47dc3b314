/*
 * Declares the callbacks through which the notification model returns replies, one per operation,
 * each with a success flag and the raw Retrofit response.
 */
package com.talranor.notification.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

/**
 * The interface for the Response
 */
public interface INotificationResponse {

    void getApiResponse(boolean isResponseSuccess, Response<UserResponse> objectResponse);

    void readNotifyResponse(boolean isResponseSuccess, Response<UserResponse> objectResponse);

    void deleteNotificationResponse(boolean isResponseSuccess,
                                    Response<UserResponse> objectResponse);

    void clearAllNotifyMessage(boolean isResponseSuccess, Response<UserResponse> objectResponse);

}
