/*
 * Callbacks the model uses to return results: a loaded page, a completed removal with its original
 * arguments, a generic failure message, or a no-internet message.
 */
package com.talranor.history.presenter;

import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;

import retrofit2.Response;

public interface IHistoryResponse {
    void onApiSuccess(Boolean isSuccess,
                      Response<VideoViewAllResponse> videoViewAllResponseResponse);

    void onApiFailure(String message);

    void onRemoveFromListSuccess(Boolean isSuccess, int position, Response<UserResponse> response,
                                 String videoId, Boolean isAll);

    void onInternetFailure(String message);
}
