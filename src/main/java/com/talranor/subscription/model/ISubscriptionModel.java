package com.talranor.subscription.model;

import android.app.Activity;

import java.util.HashMap;

/**
 * This interface class is working as model for Subscription package
 * For getting the list of package from server , this model is helpful
 * It will communicate with server
*/
public interface ISubscriptionModel {
    /**
     * The list arrives later through ISubscriptionResponsePresenter.apiResponse.
     */
    void getSubscriptionListFromApi(Activity activity);

    /**
     * The params map is changed in place: the plan and payment method ids are added to it before
     * sending.
     */
    void putSubscriptionListApi(Activity activity, Integer subscriptionId, Integer id,  int position, HashMap<String, String> params);
}
