/*
 * Links the subscription view to SubscriptionModel. It forwards list loads and plan submissions to
 * the model, then passes the model's asynchronous results to the matching view methods.
 */
package com.talranor.subscription.presenter;

import android.app.Activity;

import com.talranor.model.UserResponse;
import com.talranor.subscription.model.ISubscriptionModel;
import com.talranor.subscription.model.SubscriptionModel;
import com.talranor.subscription.view.ISubscriptionView;
import com.talranor.subscription.view.SubscriptionActivity;

import java.util.HashMap;

import retrofit2.Response;

public class SubscriptionPresenter implements ISubscriptionPresenter,
        ISubscriptionResponsePresenter{

    private ISubscriptionView isubscriptionview;
    private ISubscriptionModel isubscriptionModel;
    private SubscriptionActivity subscriptionFragment;

    public SubscriptionPresenter(ISubscriptionView isubscriptionview) {
        this.isubscriptionview = isubscriptionview;
        this.subscriptionFragment = subscriptionFragment;
        // The model keeps this presenter as its callback target, so results come back through the
        // methods below.
        isubscriptionModel = new SubscriptionModel(this);

    }

    @Override
    public void getSubscriptionList(Activity activity) {
        isubscriptionModel.getSubscriptionListFromApi(activity);
    }

    @Override
    public void putSubscriptionData(Activity activity, Integer subscriptionId,  Integer id, int position,
                                    HashMap<String, String> params) {
        isubscriptionModel.putSubscriptionListApi(activity, subscriptionId,id,  position, params);

    }


    /**
     * Failures from both the list load and the plan submission arrive here and are all shown
     * through onSubscribeApiFailure.
     */
    @Override
    public void onApiFailure(String message) {
        isubscriptionview.onSubscribeApiFailure(message);
    }

    @Override
    public void onInternetFailure(String message) {
        isubscriptionview.onInternetFailure(message);
    }



    @Override
    public void onSuccessSubscriptionPresenter(Response<UserResponse> userResponse,
                                               int position) {
        // The position is the one originally given to putSubscriptionData, passed on unchanged.
        isubscriptionview.subscriptionSuccess(userResponse, position);
      }

    @Override
    public void apiResponse(Response<UserResponse> userResponse) {
        // Only list responses with a non-null body reach this method; null bodies are handled
        // inside the model.
        isubscriptionview.getResponseMessage(userResponse);
    }


}
