/*
 * Callbacks the model uses to hand back results: one for each successful request, one for request
 * failures and one for a missing network connection.
 */
package com.talranor.purchasevideo.presenter;

import com.talranor.model.TransactionResponse;
import com.talranor.model.UserResponse;

import retrofit2.Response;

/**
 * Interface contains Model callbacks.
 */
public interface IPurchaseVideoResponsePresenter {
    void onApiFailure(String message);

    void onInternetFailure(String message);

    void onPurchaseVideoListSuccess(boolean status, Response<TransactionResponse> transactionResponse);

    void onSuccessPurchaseVideoPresenter(Response<UserResponse> response);
}
