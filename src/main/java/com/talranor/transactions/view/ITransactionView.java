/*
 * Declares what the screen shows for each request outcome: a loaded page, an API error or no
 * network.
 */
package com.talranor.transactions.view;

import com.talranor.model.TransactionResponse;

import retrofit2.Response;

public interface ITransactionView {
    void onTransactionSuccess(Boolean aBoolean, Response<TransactionResponse> response);

    void onApiFailure(String errorMessage);

    void onInternetFailure(String message);
}
