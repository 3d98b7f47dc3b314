/*
 * Results the settings screen has to show: a message string, or a boolean with the Retrofit
 * response for cancellation and notification requests.
 */
package com.talranor.settings.view;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface ISettingsView {
    void getResponseMessage(String message);
    void cancelSubscribeResponse(boolean isResponse,Response<UserResponse> response);
    void notificationFlagResponse(boolean isChanged,Response<UserResponse> response);
}
