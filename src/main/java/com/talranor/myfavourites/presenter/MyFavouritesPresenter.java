/*
 * Sits between the activity and MyFavouritesModel. View requests are forwarded to the model, and
 * the model's results are forwarded back to the view. The constructor creates the model with this
 * presenter as its response listener, so each presenter owns exactly one model. The IOException
 * that the two success methods of the view declare is caught and logged here, so it never reaches
 * the model.
 */
package com.talranor.myfavourites.presenter;

import android.app.Activity;
import android.content.Context;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.myfavourites.model.MyFavouritesModel;
import com.talranor.myfavourites.view.IFavouritesView;

import java.io.IOException;

import retrofit2.Response;

public class MyFavouritesPresenter implements IFavouritesPresenter, IFavouritesResponsePresenter {

    private MyFavouritesModel myFavouritesModel;
    private IFavouritesView view;

    public MyFavouritesPresenter(IFavouritesView view) {
        this.view = view;
        init();
    }

    /**
     * Must run before either request method, since both forward to the model created here.
     */
    private void init() {
        myFavouritesModel = new MyFavouritesModel(this);
    }

    @Override
    public void onApiFailure(String message) {
        view.onApiFailure(message);
    }

    @Override
    public void onApiSuccess(Boolean isChecked, Response<UserResponse> response) {
        try {
            // An IOException from the view is only logged; the model is not told and no failure
            // state is shown.
            view.onPresenterSuccess(isChecked, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onGetFavouriteList(Activity activity, int currentPage) {
        myFavouritesModel.onGetFavourite(activity, currentPage);
    }

    @Override
    public void onInternetFailure(String message) {
        view.onInternetFailure(message);
    }

    @Override
    public void onRemoveFromFavouriteList(Context context, int position, int videoId) {
        myFavouritesModel.removeFromFavourite(context, position, videoId);
    }

    @Override
    public void onRemoveFromListSuccess(Boolean isChecked, int position, Response<UserResponse> response, int videoId) {
        try {
            // As with page loads, a failure here is logged without notifying the view's error
            // paths.
            view.onRemoveFavouriteSuccess(isChecked, position, response, videoId);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }
}
