/*
 * Sends the device token and type to the token-refresh endpoint asynchronously and reports the
 * outcome to the presenter given to its constructor. A response with a body goes to
 * onTokenRefreshSuccess with the progress flag true. A bodiless response or a transport failure
 * goes to onTokenRefreshFailure with a message.
 */
package com.talranor.tokenrefresh.model;

import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.tokenrefresh.presenter.ITokenRefreshResponsePresenter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenRefreshModel implements ITokenRefreshModel {
  private ITokenRefreshResponsePresenter iLoginResponsePresenter;
  public TokenRefreshModel(ITokenRefreshResponsePresenter iLoginResponsePresenter) {
    this.iLoginResponsePresenter = iLoginResponsePresenter;
  }

  @Override
  public void onTokenRefreshApi(String deviceToken, String deviceType) {
    /**
     * Access the API calling methods and asynchronously calls the API service
      */

    HashMap<String, String> params = new HashMap<>();
    params.put("device_token", deviceToken);
    params.put("device_type", deviceType);
    // enqueue returns at once; the callbacks below run later, on the Android main thread under
    // Retrofit's default callback executor.
    Call<UserResponse> stationResponseCall = AppController.getRestClient().getVplayServices().onTokenRefresh(params);
    stationResponseCall.enqueue(new Callback<UserResponse>() {
      @Override
      public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        // A response with no body is reported to the presenter as a failure.
        if (response.body() != null) {
          // Runtime exceptions thrown while the presenter or view handles the result are logged
          // here instead of escaping into Retrofit's callback.
          try {
            iLoginResponsePresenter.onTokenRefreshSuccess(true, response);
          } catch (RuntimeException e) {
            Logger.logError(e);
          }
        } else {
          iLoginResponsePresenter.onTokenRefreshFailure(response.message());
        }
      }

      @Override
      public void onFailure(Call<UserResponse> call, Throwable t) {
        // t.getMessage() may be null for exceptions built without a message, and is passed on
        // unchanged.
        iLoginResponsePresenter.onTokenRefreshFailure(t.getMessage());
      }
    });
  }
}
