/*
 * Declares the card requests of the payment flow: add a card, list saved cards, delete one by id.
 */
package com.talranor.payment.model;

import android.app.Activity;

public interface IPaymentModel {

    void sentPaymentApiRequest(Activity activity, String name,
                               String number, String cvv, String expiry);

    void getCardListApi(Activity activity);

    void deleteCardApi(Activity activity, int cardId);
}
