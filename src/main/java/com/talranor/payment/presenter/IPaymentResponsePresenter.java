/*
 * Callbacks through which the payment layer reports results. A connectivity failure carries only a
 * message, while add, list and delete results carry a success flag and the raw Retrofit response
 * for the receiver to read.
 */
package com.talranor.payment.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IPaymentResponsePresenter {

    /**
     * internet failure case
     */
    void onInternetFailure(String message);

    /**
     * add card response
     * @param success boolean value
     * @param response
     */
    void addCardListResponse(boolean success, Response<UserResponse> response);

    /**
     * get card list response
     * @param success boolean value
     * @param response
     */
    void getCardListResponse(boolean success, Response<UserResponse> response);

    /**
     * get delete card list response
     * @param success boolean value
     * @param response
     */
    void deleteCardListResponse(boolean success, Response<UserResponse> response);
}
