package com.talranor.subscription.view;

import com.talranor.model.UserResponse;

import retrofit2.Response;

/**
 * View callbacks for the MQ payment flow
 * 1. onSuccessPaymentGateway() / onSuccessPaymentGatewayDetails() >> Gateway and its details were fetched
 * 2. onSucessPostMQPayment() >> Payment request was posted
 * 3. onSuccessGetPaymentRequestDetails() >> Result of the payment request was fetched
 * 4. onApiFailure() / onApiFailureOfPaymentRequestDetails() >> Show failure response when api fails
 * 5. onInternetFailure()  >> Show failure message when No Internet
 */

public interface IMQPaymentView {

    void onSuccessPaymentGateway(Response<UserResponse> response);
    void onSuccessPaymentGatewayDetails(Response<UserResponse> response);
    void onSucessPostMQPayment(Response<UserResponse> paymentGatewayDetails);
    void onSuccessGetPaymentRequestDetails(Response<UserResponse> response);
    void onApiFailure(String serverErrorMessage);
    void onInternetFailure(String message);
    void onApiFailureOfPaymentRequestDetails(String message);
}
