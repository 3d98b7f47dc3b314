/*
 * Connects the card screen and the payment model in both directions. View requests go straight to
 * the model, and the model reports back through the response methods, which pass results on to the
 * view. The model is created in the constructor with this presenter as its callback, so every
 * result it produces arrives here. The view's result methods declare IOException; each relay
 * catches it and only logs it, so no exception from the view ever reaches the model.
 */
package com.talranor.payment.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.payment.model.IPaymentModel;
import com.talranor.payment.model.PaymentModel;
import com.talranor.payment.view.ICardView;

import java.io.IOException;

import retrofit2.Response;

public class PaymentPresenter implements IPaymentPresenter, IPaymentResponsePresenter {

    /**
     * View that receives the card api results
     */
    ICardView view;
    private IPaymentModel iPaymentModel;

    public PaymentPresenter(ICardView view) {
        this.view = view;
        // Passing this makes the presenter the receiver of every card API result from the model.
        iPaymentModel = new PaymentModel(this);
    }

    @Override
    public void sendPaymentDatas(Activity activity, String cardNumber, String cardType, String cardExpDate,  String cvv) {
        iPaymentModel.sentPaymentApiRequest(activity, cardNumber, cardType, cardExpDate, cvv);
    }

    @Override
    public void onInternetFailure(String message) {
        view.onInternetFailure(message);
    }

    @Override
    public void addCardListResponse(boolean success, Response<UserResponse> response) {
        try {
            view.onSuccessAddCard(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void deleteCard(Activity activity, int id) {
        iPaymentModel.deleteCardApi(activity, id);
    }

    @Override
    public void getCardList(Activity activity) {
        iPaymentModel.getCardListApi(activity);
    }

    @Override
    public void getCardListResponse(boolean success, Response<UserResponse> response) {
        try {
            view.onSuccessGetCardList(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void deleteCardListResponse(boolean success, Response<UserResponse> response) {
        try {
            view.onSuccessDeleteCard(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }
}
