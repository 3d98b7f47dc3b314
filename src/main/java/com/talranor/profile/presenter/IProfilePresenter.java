/*
 * Declares the profile actions a view can start: loading the profile, favouriting or unfavouriting
 * a video, and submitting profile edits. The implementation shown forwards each call to the model
 * and returns nothing, so the view learns the outcome later through its own callbacks.
 */
package com.talranor.profile.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import java.util.Map;

/**
 * The EditTexts passed to apiRequestUpdateProfile are the ones that receive focus and error
 * messages when validation fails.
 */
public interface IProfilePresenter {

    /**
     * send Api Request
     * @param context
     */
    void sendGetProfileApiRequest(Context context);

    /**
     * api request to favourite Video
     * @param activity  The Activity
     * @param videoId The video Id
     */
    void favouriteVideo(Activity activity, int videoId);

    /**
     * api request to unFavourite Video
     * @param activity  The Activity
     * @param videoId The video Id
     */
    void unFavouriteVideo(Activity activity, int videoId);

    /**
     * Api Request To Update Profile
     *
     * @param activity        The activity
     * @param parameters      The parameters map
     * @param editTextName    The EditText Name
     * @param editTextMobile  The EditText Mobile
     * @param editTextDob     The EditText DateOfBirth
     */
    void apiRequestUpdateProfile(Activity activity, Map<String, String> parameters,
                               EditText editTextName, EditText editTextMobile,
                               EditText editTextDob);

}
