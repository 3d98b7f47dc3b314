/*
 * Links the MQ payment view to MQPaymentModel. Calls from the view pass straight through to the
 * model, and the model's asynchronous results come back through the response-presenter interface,
 * which forwards each result unchanged to the matching view method. The presenter owns its own
 * model, and that model holds a reference back to this presenter.
 */
package com.talranor.subscription.presenter;

import android.app.Activity;

import com.talranor.model.UserResponse;
import com.talranor.subscription.model.IMQPaymentModel;
import com.talranor.subscription.model.MQPaymentModel;
import com.talranor.subscription.view.IMQPaymentView;

import retrofit2.Response;

public class MQPaymentPresenter implements IMQPaymentPresenter,
        IMQPaymentResponsePresenter {


    /**
     * Every callback forwards to this view, so it must remain valid until any pending request has
     * finished.
     */
    private IMQPaymentView imqPaymentView;

    private IMQPaymentModel imqPaymentModel;


    public MQPaymentPresenter(IMQPaymentView imqPaymentView) {


        this.imqPaymentView = imqPaymentView;

        // Passing this gives the model its callback target, which closes the loop from view to
        // model and back to view.
        imqPaymentModel = new MQPaymentModel(this);
    }

    @Override
    public void getMQPaymentGateWay(Activity activity) {
        imqPaymentModel.getMQPaymentGatewayApi(activity);
    }

    @Override
    public void getMQPaymentRequestDetails(Activity activity, String reference) {
        imqPaymentModel.getMQPaymentRequestDetails(activity,reference);
    }

    @Override
    public void getPaymentGateWayDetails(Activity activity, String code) {
        imqPaymentModel.getMQPaymentGatewayDetails(activity,code);
    }

    /**
     * Arguments are forwarded in the same positional order to the model's sendPaymentReq.
     */
    @Override
    public void sendPaymentReq(Activity activity,
                               String email, String paymentRef, String amount,
                               String payGateway) {

        imqPaymentModel.sendPaymentReq(activity, email, paymentRef, amount, payGateway);
    }

    /**
     * Transport errors from the gateway list, gateway details and payment send all arrive here.
     */
    @Override
    public void onApiFailure(String message) {
        imqPaymentView.onApiFailure(message);
    }

    @Override
    public void onSuccesGetPaymentGateways(Response<UserResponse> userResponse) {
        imqPaymentView.onSuccessPaymentGateway(userResponse);
    }

    @Override
    public void onSuccesGetPaymentGatewayDetails(Response<UserResponse> userResponse) {
        imqPaymentView.onSuccessPaymentGatewayDetails(userResponse);
    }

    @Override
    public void onInternetFailure(String message) {
        imqPaymentView.onInternetFailure(message);
    }

    @Override
    public void onApiFailureOfPaymentRequestDetails(String message) {
        imqPaymentView.onApiFailureOfPaymentRequestDetails(message);
    }

    @Override
    public void onSuccessGetPaymentRequestDetails(Response<UserResponse> userResponse) {
        imqPaymentView.onSuccessGetPaymentRequestDetails(userResponse);
    }

    @Override
    public void onSuccessPostPaymentReq(Response<UserResponse> response) {
        // A completed payment request is reported to the view through onSucessPostMQPayment.
        imqPaymentView.onSucessPostMQPayment(response);

    }


}
