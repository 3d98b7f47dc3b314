/*
 * Links the purchase video screen to its model. Requests from the screen go to the model, and the
 * model's results come back through this class's callback methods, each forwarded to the matching
 * view method. The model is created in the constructor with this presenter as its receiver, so one
 * presenter and one model stay paired for the life of the object.
 */
package com.talranor.purchasevideo.presenter;

import android.app.Activity;

import com.talranor.model.TransactionResponse;
import com.talranor.model.UserResponse;
import com.talranor.purchasevideo.model.PurchaseVideoModel;
import com.talranor.purchasevideo.view.IPurchaseVideoView;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Presenter implementation class for component Buy Video.
 */
public class PurchaseVideoPresenter implements IPurchaseVideoPresenter, IPurchaseVideoResponsePresenter {

    IPurchaseVideoView view;
    PurchaseVideoModel model;

    /**
     * Constructor
     *
     * @param view - Activity callback
     */
    public PurchaseVideoPresenter(IPurchaseVideoView view) {

        this.view = view;
        // The model only stores this reference, so nothing is called on the presenter before the
        // constructor finishes.
        this.model = new PurchaseVideoModel(PurchaseVideoPresenter.this);
    }

    @Override
    public void getPurchasedVideoList(Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage) {
        model.getPurchaseVideoListFromApi(activity, filter, intialRequest, orderByFieldName, page, rowsPerPage);

    }

    @Override
    public void onApiFailure(String message) {
        // Request failures from both calls, and a null purchase body, all reach the view through
        // this one method.
        view.onPurchaseApiFailure(message);
    }

    @Override
    public void onInternetFailure(String message) {
        view.onInternetFailure(message);

    }

    @Override
    public void onPurchaseVideoListSuccess(boolean status, Response<TransactionResponse> transactionResponse) {
        view.onPurchaseVideoListPresenterSuccess(status, transactionResponse);
    }

    @Override
    public void onSuccessPurchaseVideoPresenter(Response<UserResponse> response) {
        view.purchaseVideoSuccess(response);
    }

    /**
     * Purchase a video.
     *
     * @param activity -  Callback
     * @param hashMap  - Parameter
     */
    @Override
    public void purchaseVideo(Activity activity, HashMap<String, String> hashMap) {
        model.purchaseVideoApi(activity, hashMap);
    }
}
