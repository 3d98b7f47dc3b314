/*
 * Declares the outcomes the model reports back. The model turns an IOException from
 * onTransactionSuccess into onApiFailure.
 */
package com.talranor.transactions.presenter;

import com.talranor.model.TransactionResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ITransactionResponse {
    void onTransactionSuccess(Boolean aBoolean, Response<TransactionResponse> response) throws IOException;

    void onApiFailure(String errorMessage);

    void onInternetFailure(String message);
}
