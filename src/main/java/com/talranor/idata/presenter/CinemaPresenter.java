/*
 * Connects a cinema view to an ICinemaModel. List requests pass from the view to the model, and
 * the model's results come back here and are forwarded unchanged to the view.
 */
package com.talranor.idata.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.idata.ICinemaView;
import com.talranor.idata.model.ICinemaModel;
import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public class CinemaPresenter implements ICinemaPresenter, ICinemaResponsePresenter {
    private ICinemaView view;

    private ICinemaModel model;

    public CinemaPresenter(ICinemaView view) {
        this.view = view;
        init();
    }

    private void init() {
        // The model calls back into this presenter, which forwards each result to the view
        // assigned in the constructor.
        model = new ICinemaModel(this);
    }

    @Override
    public void onApiFailure(String result) {
        view.onApiFailure(result);
    }

    @Override
    public void onApiSuccess(Boolean result, Response<UserResponse> responseBody) {
        // An IOException from the view's success handler is logged and dropped, so the view gets
        // no failure call in that case.
        try {
            view.onPresenterSuccess(result, responseBody);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onGetICinemaList(Activity activity, int page) {
        model.onGetIcinema(activity, page);
    }

    @Override
    public void onInternetFailure(String result) {
        view.onInternetFailure(result);
    }
}
