package com.talranor.subscription.model;

import android.app.Activity;

/**
 * This interface class is working as model for MQ payment
 * It will communicate with server
 */
public interface IMQPaymentModel {

    /**
     * Each call only starts a request; results come back later through
     * IMQPaymentResponsePresenter, not as return values.
     */
    void getMQPaymentGatewayApi(Activity activity);

    void getMQPaymentRequestDetails(Activity activity, String refNo);

    void getMQPaymentGatewayDetails(Activity activity, String code);

    /**
     * Implementations pass the four strings through in order, so callers must match the
     * implementation's order of email, reference, amount and gateway.
     */
    void sendPaymentReq(Activity activity, String amt,
                        String firstName, String lastName, String payRef);

}
