package com.talranor.purchasevideo.presenter;

import android.app.Activity;

import java.util.HashMap;

/**
 * The presenter class declares the presenter methods
 * <p>
 */
public interface IPurchaseVideoPresenter {

    /**
     * Forwards paging and sort values unchanged to the model request.
     */
    void getPurchasedVideoList(Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage);

    /**
     * The map is passed through as the request parameters of the purchase call.
     */
    void purchaseVideo(Activity activity, HashMap<String, String> hashMap);
}
