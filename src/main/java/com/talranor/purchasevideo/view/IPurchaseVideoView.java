/*
 * Callbacks through which the purchased-video screen receives results: a page of purchased videos
 * with a load-more flag, a purchase result, and network or API failures.
 */
package com.talranor.purchasevideo.view;

import com.talranor.model.TransactionResponse;
import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IPurchaseVideoView {


    void onPurchaseVideoListPresenterSuccess(boolean isLoadMore,Response<TransactionResponse> purchaseVideoListresponse);

    void  onInternetFailure(String failureMsg);

    void onPurchaseApiFailure(String s);

    void purchaseVideoSuccess(Response<UserResponse> response);
}
