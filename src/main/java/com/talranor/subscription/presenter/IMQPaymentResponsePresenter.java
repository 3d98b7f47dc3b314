package com.talranor.subscription.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

/**
 * This interface class is working as presenter for MQ payment.
 * It receives the results from the model and forwards them to the view.
 */
public interface IMQPaymentResponsePresenter {
    /**
     * Used for transport failures of the gateway list, gateway details and payment send requests.
     */
    void onApiFailure(String message);
    void onSuccesGetPaymentGateways(Response<UserResponse> userResponse);
    void onSuccesGetPaymentGatewayDetails(Response<UserResponse> userResponse);
    void onInternetFailure(String message);
    /**
     * Used for both transport failures and empty replies of the payment request details call only.
     */
    void onApiFailureOfPaymentRequestDetails(String message);
    void onSuccessGetPaymentRequestDetails(Response<UserResponse> userResponse);
    void onSuccessPostPaymentReq(Response<UserResponse> response);
}
