/*
 * Sits between LiveVideosFragment and LiveModel. onLiveResult and onLiveLoadMore pass straight to
 * the model, and each model callback is forwarded to the matching view method. The presenter
 * creates its own LiveModel in the constructor and passes itself as the callback target.
 */
package com.talranor.livevideos.presenter;

import android.app.Activity;
import android.content.Context;

import com.talranor.app.Logger;
import com.talranor.livevideos.model.ILiveModel;
import com.talranor.livevideos.model.LiveModel;
import com.talranor.livevideos.view.ILiveView;
import com.talranor.livevideos.view.LiveVideosFragment;
import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public class LivePresenter implements ILivePresenter, ILiveResponsePresenter {
    private ILiveView iLiveView;
    private ILiveModel liveModel;

    /**
     * Takes the concrete fragment but stores it as ILiveView, so only that interface's methods are
     * called on it.
     */
    public LivePresenter(LiveVideosFragment homeView) {
        this.iLiveView = homeView;
        liveModel = new LiveModel(this);
    }

    @Override
    public void onApiFailure(String result) {
        iLiveView.onApiFailure(result);
    }

    @Override
    public void onApiSuccess(boolean result, Response<UserResponse> getUserResponse) {
        iLiveView.onSuccess(result, getUserResponse);
    }

    @Override
    public void onApiSuccessLoadMore(boolean result, Response<UserResponse> getUserResponse) {
        // An IOException from the view's load-more handler is logged and not reported as a
        // failure; onApiSuccess has no such catch.
        try {
            iLiveView.onSuccessLoadMore(result, getUserResponse);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onInternetFailure(String result) {
        iLiveView.onInternetFailure(result);
    }

    @Override
    public void onLiveResult(Context context) {
        liveModel.onGetLivePage(context);
    }

    @Override
    public void onLiveLoadMore(Activity context, int page) {
        liveModel.onLiveLoadMoreData(context, page);
    }
}
