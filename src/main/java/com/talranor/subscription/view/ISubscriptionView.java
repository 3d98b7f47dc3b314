package com.talranor.subscription.view;

import com.talranor.model.UserResponse;

import retrofit2.Response;

/**
 * This is interface for Subscription
 * 1. getResponseMessage() >> Fetch the response from the server
 * 2. onSubscribeApiFailure() >> Show failure response when api fails
 * 3. onInternetFailure()  >> Show failure message when No Internet
 * 4. subscriptionSuccess >>  Successfully subscribed
 */

public interface ISubscriptionView {
    void getResponseMessage(Response<UserResponse> userResponse);

    void onSubscribeApiFailure(String serverErrorMessage);

    void onInternetFailure(String message);

    void subscriptionSuccess(Response<UserResponse> subscriptionApiResponse, int requestCode);
}
