/*
 * Requests a card screen makes to the payment layer: add a card, delete one by id and fetch the
 * saved list, each given the calling Activity.
 */
package com.talranor.payment.presenter;

import android.app.Activity;

public interface IPaymentPresenter {

    /**
     * send payment data to server
     * @param activity activity
     */
    void sendPaymentDatas(Activity activity, String cardNumber, String cardType, String cardExpDate,  String cvv);

    /**
     * call delete card api
     * @param activity activity
     */
    void deleteCard(Activity activity, int id);

    /**
     * call get card list api
     */
    void getCardList(Activity activity);
}
