/*
 * Callbacks through which the settings model returns results: a boolean with the raw Retrofit
 * response, or the message text from a response body.
 */
package com.talranor.settings.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ISettingsResponsePresenter {
    void cancelSubscribeResponse(boolean isCancelSubscribe,Response<UserResponse> response);
    void apiResponseMessage(String message);
    void notificationFlagResponse(boolean isNotification,Response<UserResponse> response);
}
