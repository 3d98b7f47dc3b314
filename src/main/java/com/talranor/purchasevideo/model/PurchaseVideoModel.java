/*
 * Sends two requests to the video service through the shared REST client and reports each result
 * to the presenter passed into the constructor. The list request packs its five paging and sorting
 * arguments into a map and checks the network first; on a transport failure or with no connection
 * it calls the presenter's failure callbacks instead. The purchase request sends the caller's map
 * as it is. Both calls run asynchronously through Retrofit's enqueue, so the callbacks arrive
 * after the method has returned.
 */
package com.talranor.purchasevideo.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.model.TransactionResponse;
import com.talranor.model.UserResponse;
import com.talranor.purchasevideo.presenter.IPurchaseVideoResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model implementation class for component Purchase Video Page.
 */
public class PurchaseVideoModel implements IPurchaseVideoModel {

    /**
     * Receiver of every result; it is set once in the constructor and used from inside the
     * Retrofit callbacks.
     */
    private IPurchaseVideoResponsePresenter iPurchaseVideoResponsePresenter;

    /**
     * Constructor
     *
     * @param iPurchaseVideoResponsePresenter - Custom callback
     */
    public PurchaseVideoModel(IPurchaseVideoResponsePresenter iPurchaseVideoResponsePresenter) {
        this.iPurchaseVideoResponsePresenter = iPurchaseVideoResponsePresenter;
    }

    @Override
    public void getPurchaseVideoListFromApi(final Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage) {

        // The keys are the query field names the service reads, spelled as the service expects,
        // including "intialRequest".
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("filter", filter);
        stringHashMap.put("intialRequest", intialRequest);
        stringHashMap.put("orderByFieldName", orderByFieldName);
        stringHashMap.put("page", page);
        stringHashMap.put("rowsPerPage", rowsPerPage);
        // The dialog is created before the network check so that each branch below can dismiss it.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity,
                R.style.DialogThemeProgress, true);
        Call<TransactionResponse> transactionResponseCall =
                AppController.getRestClient().getVplayServices().getPurchaseVideoRecords(stringHashMap);
        // Without a connection the request is never enqueued, and the presenter gets the
        // check-internet text instead.
        if (Utils.checkNetworkAndShowDialog(activity)) {

            transactionResponseCall.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    // A response with a null body, as with an HTTP error status, produces no
                    // presenter call, but the dialog is still dismissed.
                    if (response.body() != null) {
                        iPurchaseVideoResponsePresenter.onPurchaseVideoListSuccess(true, response);
                    }
                    loadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    // Transport failures such as timeouts pass on the throwable's message, which
                    // can be null.
                    iPurchaseVideoResponsePresenter.onApiFailure(t.getMessage());
                    loadingProgressDialog.dismiss();

                }
            });
        } else {
            iPurchaseVideoResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * Purchase a video plan.
     *
     * @param activity - Callback
     * @param hashMap  - Parameter
     */
    @Override
    public void purchaseVideoApi(final Activity activity, HashMap<String, String> hashMap) {
        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity,
                R.style.DialogThemeProgress, true);

        Call<UserResponse> call = AppController.getRestClient().getVplayServices().purchaseVideoPlan(hashMap);

        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Unlike the list call, a null body here is reported as a failure, with the
                // message built by Utils from the error response.
                if (response.body() != null) {
                    iPurchaseVideoResponsePresenter.onSuccessPurchaseVideoPresenter(response);
                } else {
                    iPurchaseVideoResponsePresenter.onApiFailure(Utils.onSuccessErrorReturnMessage(activity, response));
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                iPurchaseVideoResponsePresenter.onApiFailure(t.getMessage());
            }
        });
    }
}
