package com.talranor.purchasevideo.model;

import android.app.Activity;

import java.util.HashMap;

/**
 * Interface class contains the model methods
 * <p>
 */
public interface IPurchaseVideoModel {

    /**
     * Loads one page of purchased videos; all paging and sort values travel as strings and are
     * sent unchanged as request parameters.
     */
    void getPurchaseVideoListFromApi(Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage);

    /*
     *  purchaseVideoAPI call
     */
    void purchaseVideoApi(Activity activity, HashMap<String, String> hashMap);

}
