/*
 * Sits between a token-refresh view and TokenRefreshModel, forwarding view requests to the model
 * and the model's asynchronous results back to the view. It creates its own model and passes
 * itself as that model's callback target. IOExceptions thrown by the view callbacks are logged
 * rather than rethrown.
 */
package com.talranor.tokenrefresh.presenter;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.tokenrefresh.model.TokenRefreshModel;
import com.talranor.tokenrefresh.view.ITokenRefreshView;

import java.io.IOException;

import retrofit2.Response;

public class TokenRefreshPresenter implements ITokenRefreshPresenter, ITokenRefreshResponsePresenter {

    private ITokenRefreshView iLoginView;

    private TokenRefreshModel user;


    public TokenRefreshPresenter(ITokenRefreshView iLoginView) {
        this.iLoginView = iLoginView;
        // Passing this routes the model's results to this presenter, so each presenter owns
        // exactly one model.
        user = new TokenRefreshModel(this);
    }

    @Override
    public void onTokenRefresh(String deviceToken, String deviceType) {
        user.onTokenRefreshApi(deviceToken, deviceType);
    }

    @Override
    public void onTokenRefreshSuccess(boolean toShowProgress, Response<UserResponse> stationResponse) {
        try {
            iLoginView.onSuccessPresenter(toShowProgress, stationResponse);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onTokenRefreshFailure(String errorMessage) {
        try {
            iLoginView.onFailurePresenter(errorMessage);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }
}
