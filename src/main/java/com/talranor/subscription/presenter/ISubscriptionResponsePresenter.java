package com.talranor.subscription.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

/**
 * This interface class is working as presenter for Subscription package.
 * It receives the results from the model and forwards them to the view.
 */
public interface ISubscriptionResponsePresenter {

    /**
     * Called only from the list request's network check, never from the subscribe request.
     */
    void onInternetFailure(String message);

    void apiResponse(Response<UserResponse> userResponse);

    /**
     * position is handed back unchanged so the view can update that row.
     */
    void onSuccessSubscriptionPresenter(Response<UserResponse> userResponse,  int position);

    void onApiFailure(String message);
}
