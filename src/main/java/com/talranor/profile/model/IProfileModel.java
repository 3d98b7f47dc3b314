/*
 * Declares the network work a profile presenter hands off: loading the profile, adding or removing
 * a favourite video by id, and checking then sending profile edits. Every method returns void; in
 * the implementation shown, results come back later through IProfileResponsePresenter callbacks.
 */
package com.talranor.profile.model;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import java.util.Map;

/**
 * Methods that take EditText fields use them to show validation errors, so callers must pass the
 * live form fields and not copies.
 */
public interface IProfileModel {

    /**
     * send Api Request
     * @param context
     */
    void sendApiRequest(Context context);

    /**
     * Send Api to Favourite Video
     * @param activity The Activity
     * @param videoId Video Id
     */
    void sendApiRequestFavouriteVideo(Activity activity,int videoId);

    /**
     * Send Api to UnFavourite Video
     * @param activity The Activity
     * @param videoId Video Id
     */
    void sendApiRequestUnFavouriteVideo(Activity activity,int videoId);

    /**
     * Send Api Request Update Profile
     *
     * @param activity        The activity
     * @param parameters      The parameters map
     * @param edittextName    The EditText Name
     * @param edittextMobile  The EditText Mobile
     * @param edittextDob     The EditText DateOfBirth
     */
    void sendApiRequestUpdateProfile(Activity activity, Map<String, String> parameters,
                                   EditText edittextName, EditText edittextMobile,
                                   EditText edittextDob);
}
