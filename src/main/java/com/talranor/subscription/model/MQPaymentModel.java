/*
 * Network layer for the MQ payment flow. Each of its four methods builds a Retrofit call from the
 * shared REST client, enqueues it only when the network check passes, and reports back
 * asynchronously through the presenter given to the constructor. Success callbacks receive the raw
 * Response, transport errors arrive as a message string, and an offline device goes to
 * onInternetFailure. No state is kept between calls apart from the presenter reference.
 */
package com.talranor.subscription.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.subscription.presenter.IMQPaymentResponsePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MQPaymentModel implements IMQPaymentModel {
    /**
     * Sole receiver of every result; it must be non-null, since each callback path dereferences it
     * without a check.
     */
    private IMQPaymentResponsePresenter imqPaymentResponsePresenter;


    /**
     * The presenter usually passes itself here, so model results flow straight back to the object
     * that started the request.
     */
    public MQPaymentModel(IMQPaymentResponsePresenter imqPaymentResponsePresenter) {
        this.imqPaymentResponsePresenter = imqPaymentResponsePresenter;
    }


    /*
    link to get All,MQPayPaymentGateway
     */
    public void getMQPaymentGatewayApi(final Activity activity) {

        // The call object is built before the network check; when the check fails it is simply
        // dropped and never enqueued.
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getMQPaymentGateway();
        // A false result from Utils.checkNetworkAndShowDialog skips the request entirely and
        // reports the offline message instead.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Throwable.getMessage() can be null, so the presenter and view may receive a
                    // null message.
                    imqPaymentResponsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Retrofit leaves body() null for non-2xx responses, so this check separates
                    // server errors from real results.
                    if (response.body() != null) {
                        // An exception thrown inside the presenter or view handler is logged here
                        // and never rethrown into Retrofit's callback.
                        try {
                            imqPaymentResponsePresenter.onSuccesGetPaymentGateways(response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        // For a null body only Utils.onSuccessError runs; the presenter gets no
                        // failure callback on this path.
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            // The message comes from the check_internet string resource, so the activity must
            // still have usable resources.
            imqPaymentResponsePresenter.onInternetFailure(activity.getResources().getString(R.string.check_internet));
        }
    }


    /*
   link to get PaymentRequest
    */
    public void getMQPaymentRequestDetails(final Activity activity, String reference) {

        // The reference string is passed unchanged to the service method that builds this request.
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getMQPaymentRequestDetails(reference);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    imqPaymentResponsePresenter.onApiFailureOfPaymentRequestDetails(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            imqPaymentResponsePresenter.onSuccessGetPaymentRequestDetails(response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {

                        // Unlike the other three requests, this one also informs the presenter on
                        // a null body, using the HTTP status message, before the shared error
                        // handling runs.
                        imqPaymentResponsePresenter.onApiFailureOfPaymentRequestDetails(response.message());
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            imqPaymentResponsePresenter.onInternetFailure(activity.getResources().getString(R.string.check_internet));
        }
    }

    /*
    link to get PaymentGatewayDetails
     */

    public void getMQPaymentGatewayDetails(final Activity activity, String paymentGatewayDetailsCode) {

        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getMQPaymentGatewayDetails(paymentGatewayDetailsCode);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    imqPaymentResponsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            imqPaymentResponsePresenter.onSuccesGetPaymentGatewayDetails(response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            imqPaymentResponsePresenter.onInternetFailure(activity.getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Arguments are forwarded by position to sendMQPaymentRequest, so callers must supply them in
     * exactly this order.
     */
    public void sendPaymentReq(final Activity activity, String email,
                               String paymentRef, String amount, String payGateway) {

        Call<UserResponse> call = AppController.getRestClient().getVplayServices().sendMQPaymentRequest(email, paymentRef, amount, payGateway);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<UserResponse>() {

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    imqPaymentResponsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            imqPaymentResponsePresenter.onSuccessPostPaymentReq(response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            imqPaymentResponsePresenter.onInternetFailure(activity.getResources().getString(R.string.check_internet));
        }
    }

}
