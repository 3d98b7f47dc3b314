/*
 * Network layer for the subscription screen. It loads the plan list and submits a chosen plan
 * through Retrofit, and sends each outcome back to the presenter given at construction. Both calls
 * complete asynchronously on Retrofit callbacks.
 */
package com.talranor.subscription.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.subscription.presenter.ISubscriptionResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionModel implements ISubscriptionModel {
    private ISubscriptionResponsePresenter isubscriptionResponsePresenter;

    public SubscriptionModel(ISubscriptionResponsePresenter isubscriptionResponsePresenter) {
        this.isubscriptionResponsePresenter = isubscriptionResponsePresenter;

    }

    /**
     * Runs only after the network check passes; otherwise the presenter receives the
     * check_internet message.
     */
    public void getSubscriptionListFromApi(final Activity activity) {
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getSubscriptionList();
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {
                // A transport failure is passed to the presenter so the view is told.
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    isubscriptionResponsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // A non-null body goes to apiResponse, and any exception from that handler is
                    // logged and swallowed.
                    if (response.body() != null) {
                        try {
                            isubscriptionResponsePresenter.apiResponse(response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            isubscriptionResponsePresenter.onInternetFailure(activity.getResources().getString(R.string.check_internet));
        }
    }

    @Override
    public void putSubscriptionListApi(final Activity activity, Integer subscriptionId, Integer id, final int position, final HashMap<String, String> params) {

        // This mutates the caller's map by adding two entries keyed by string resources; for
        // example, subscriptionId 3 is stored as "3", and a null Integer would be stored as
        // "null".
        params.put(activity.getString(R.string.subscription_plan_id), String.valueOf(subscriptionId));
        params.put(activity.getString(R.string.payment_method_id), String.valueOf(id));

        // The constructor takes the activity, the dialog theme and a boolean flag; the dialog is
        // cancelled only in onFailure.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        // No network check is made here, so an offline device surfaces through onFailure instead
        // of onInternetFailure.
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().subscribePlan(params);
        call.enqueue(new Callback<UserResponse>() {

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    // The row position travels back unchanged so the view can update the row that
                    // was tapped.
                    isubscriptionResponsePresenter.onSuccessSubscriptionPresenter(response, position);
                } else {
                    // A null body becomes a failure message built by
                    // Utils.onSuccessErrorReturnMessage and goes to the same onApiFailure path as
                    // transport errors.
                    isubscriptionResponsePresenter.onApiFailure(Utils.onSuccessErrorReturnMessage(activity, response));
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.cancel();
                isubscriptionResponsePresenter.onApiFailure(t.getMessage());
            }
        });
    }

}
