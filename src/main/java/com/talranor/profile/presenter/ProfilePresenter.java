/*
 * Links the profile view and the model in both directions. View requests go straight to the
 * ProfileModel created in the constructor. The model reports back to this same object through
 * IProfileResponsePresenter, and each callback forwards its data to the IProfileView. Because the
 * model holds a reference to this presenter, the presenter must exist before any request is made,
 * and the presenter has no state of its own beyond these two references.
 */
package com.talranor.profile.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.profile.model.IProfileModel;
import com.talranor.profile.model.ProfileModel;
import com.talranor.profile.view.IProfileView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

/**
 * Profile presenter
 */

public class ProfilePresenter implements IProfilePresenter, IProfileResponsePresenter {

    private IProfileView iProfileView;
    private IProfileModel iProfileModel;

    public ProfilePresenter(IProfileView iProfileView) {
        this.iProfileView = iProfileView;
        // Passing this makes the presenter the model's only route back to the view.
        iProfileModel = new ProfileModel(this);
    }

    /**
     * send Api Request
     * @param context
     */
    @Override
    public void sendGetProfileApiRequest(Context context) {
        iProfileModel.sendApiRequest(context);
    }

    @Override
    public void favouriteVideo(Activity activity,int videoId) {
        iProfileModel.sendApiRequestFavouriteVideo(activity,videoId);
    }

    @Override
    public void unFavouriteVideo(Activity activity,int videoId) {
        iProfileModel.sendApiRequestUnFavouriteVideo(activity,videoId);
    }

    @Override
    public void apiRequestUpdateProfile(Activity activity, Map<String, String> parameters, EditText editTextName, EditText editTextMobile, EditText editTextDob) {
        iProfileModel.sendApiRequestUpdateProfile(activity, parameters,editTextName, editTextMobile,editTextDob);
    }

    /**
     * Passes the profile response to the view
     *
     * @param success  The succeess boolean
     * @param response The response
     */
    @Override
    public void getProfileApiResponse(boolean success, Response<UserResponse> response) {
        // The view may throw IOException while reading the response; it is logged here so the
        // model's callback can still close its dialog.
        try {
            iProfileView.onSuccess(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    /**
     * Passes the profile update response to the view
     *
     * @param success  The succeess boolean
     * @param response The response
     */
    @Override
    public void getProfileUpdateApiResponse(boolean success, Response<UserResponse> response) {
        try {
            // Same handling as the profile load, applied to the result of a profile edit.
            iProfileView.onSuccessEditProfile(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }

    }

    @Override
    public void getSuccessFavourite(String message,int videoId) {
        // Favourite results reach the view as onSuccessFollow and onSuccessUnFollow, carrying the
        // server message and the video id unchanged.
        iProfileView.onSuccessFollow(message,videoId);

    }

    @Override
    public void getSuccessUnFavourite(String message,int videoId) {
        iProfileView.onSuccessUnFollow(message,videoId);
    }
}
