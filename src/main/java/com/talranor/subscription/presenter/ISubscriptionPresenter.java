package com.talranor.subscription.presenter;

import android.app.Activity;

import java.util.HashMap;

/**
 * This interface class is working as presenter for Subscription package.
 * It loads the subscription list and submits a subscription through the model.
 */
public interface ISubscriptionPresenter {

    /**
     * Triggers an async load; the result comes back through ISubscriptionView.
     */
    void getSubscriptionList(Activity activity);

    /**
     * The given map is filled with the plan and method ids before it is sent.
     */
    void putSubscriptionData(Activity activity,Integer subscriptionId,  Integer id, int position,
                             HashMap<String, String> params);

}
