/*
 * Connects the screen to the model. It creates its own TransactionModel with itself as the
 * callback receiver, forwards page requests to it and passes each outcome to the view. Any
 * exception the view throws while handling a success is logged and swallowed here. Because of
 * that, the model never sees the exception and never turns it into an API failure.
 */
package com.talranor.transactions.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.model.TransactionResponse;
import com.talranor.transactions.model.TransactionModel;
import com.talranor.transactions.view.ITransactionView;

import java.io.IOException;

import retrofit2.Response;

public class TransactionPresenter implements ITransactionPresenter, ITransactionResponse {

    private ITransactionView iTransactionView;
    /**
     * The model is created in the constructor with this presenter as its callback target.
     */
    private TransactionModel transactionModel;

    public TransactionPresenter(ITransactionView iTransactionView) {
        this.iTransactionView = iTransactionView;
        this.transactionModel = new TransactionModel(this);
    }

    @Override
    public void onGetTransactionsList(Activity activity,String filter,String initialRequest,String orderByFieldName,String page,String rowsPerPage) {
        transactionModel.onGetTransactionList(activity,filter,initialRequest,orderByFieldName,page,rowsPerPage);
    }

    @Override
    public void onTransactionSuccess(Boolean aBoolean, Response<TransactionResponse> response) throws IOException {
        try {
            iTransactionView.onTransactionSuccess(aBoolean,response);
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public void onApiFailure(String errorMessage) {
        iTransactionView.onApiFailure(errorMessage);
    }

    @Override
    public void onInternetFailure(String message) {
        iTransactionView.onInternetFailure(message);

    }
}
