/*
 * Requests that the MQ payment screen starts through its presenter; each one needs the Activity
 * hosting it.
 */
package com.talranor.subscription.presenter;

import android.app.Activity;

public interface IMQPaymentPresenter {
    void getMQPaymentGateWay(Activity activity);
    void getMQPaymentRequestDetails(Activity activity, String email);
    void getPaymentGateWayDetails(Activity activity, String code);

    void sendPaymentReq(Activity activity, String email,
                        String firstName, String amount, String paymentRef);

}
