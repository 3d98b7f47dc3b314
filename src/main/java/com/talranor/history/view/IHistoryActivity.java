/*
 * Callbacks the presenter delivers to the screen: a loaded page, a finished removal with its
 * original position, id and clear-all flag, and the two kinds of failure. Both success methods may
 * throw IOException.
 */
package com.talranor.history.view;

import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IHistoryActivity {
    void onPresenterSuccess(Boolean isSuccess, Response<VideoViewAllResponse> response) throws IOException;

    void onRemoveHistorySuccess(Boolean isSuccess, int position, Response<UserResponse> response, String videoId, Boolean isAll) throws IOException;

    void onApiFailure(String message);
    void onInternetFailure(String message);

}
