/*
 * Builds a transaction-list request from five query strings and sends each outcome back through
 * ITransactionResponse. The network check runs first. With no network, the call object is built
 * but never enqueued, and onInternetFailure is reported instead. A response with a body goes to
 * onTransactionSuccess with true. An IOException thrown from that callback, or a missing body, is
 * reported as onApiFailure with the HTTP message. The progress dialog is dismissed on every
 * branch.
 */
package com.talranor.transactions.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.TransactionResponse;
import com.talranor.transactions.presenter.ITransactionResponse;
import com.talranor.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionModel implements ITransactionModel {
    /**
     * This receiver gets every outcome of the request, and it is set once in the constructor.
     */
    ITransactionResponse transactionResponse;

    public TransactionModel( ITransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    @Override
    public void onGetTransactionList(Activity activity,String filter,String initialRequest,String orderByFieldName,String page,String rowsPerPage) {
        // All five values go into the map as given, empty strings included, and the map is handed
        // to postTransactionRequest.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("filter",filter);
        requestParams.put("intialRequest",initialRequest);
        requestParams.put("orderByFieldName",orderByFieldName);
        requestParams.put("page",page);
        requestParams.put("rowsPerPage",rowsPerPage);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress,true);
        final Call<TransactionResponse> call = AppController.getRestClient().getVplayServices().postTransactionRequest(requestParams);

        if(Utils.checkNetworkAndShowDialog(activity)){
            // The callbacks run asynchronously after enqueue returns, so this method returns
            // before any result is reported.
            call.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    // A response with a null body is reported to the caller as an API failure.
                    if (response.body() != null) {
                        try {
                            transactionResponse.onTransactionSuccess(true, response);
                        } catch (IOException e) {
                            Logger.logError(e);
                            transactionResponse.onApiFailure(response.message());
                        }
                    } else {
                        transactionResponse.onApiFailure(response.message());
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    // Transport errors such as timeouts pass on the throwable's message, which can
                    // be null.
                    transactionResponse.onApiFailure(t.getMessage());
                    progressDialog.dismiss();
                }
            });
        }else{
            transactionResponse.onInternetFailure(activity.getString(R.string.check_internet));
            progressDialog.dismiss();
        }


    }
}
