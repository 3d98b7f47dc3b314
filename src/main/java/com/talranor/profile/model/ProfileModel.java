/*
 * Runs the profile screen's network calls through the Retrofit services from AppController and
 * shows a LoadingProgressDialog while each call is in flight. Non-null response bodies go back to
 * the IProfileResponsePresenter given to the constructor. A profile update first copies form
 * values from the parameter map into this object's fields through getMapValues. It then validates
 * the name, the mobile number and the date of birth against their EditTexts, and only after that
 * builds either a multipart file upload or a plain-text picture value. Transport failures only
 * close the dialog.
 */
package com.talranor.profile.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.profile.presenter.IProfileResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileModel implements  IProfileModel{


    /**
     * Target for every successful result; set once by the constructor and never replaced.
     */
    private IProfileResponsePresenter iProfilePresenter;
    private String userName;
    private String userMobile;
    /**
     * These fields are overwritten by getMapValues on each update call and read later in the same
     * call; a non-null file path takes priority over userprofilePicture.
     */
    private String userprofilePictureFilePath;
    private String userage;
    private String useremail;
    private String usercountryCode;
    private String userCountryName;
    private String userprofilePicture;

    public ProfileModel(IProfileResponsePresenter iProfilePresenter) {
        this.iProfilePresenter = iProfilePresenter;
    }

    @Override
    public void sendApiRequest(final Context context) {
        // The dialog is shown before the call is queued and closed in both callbacks, after the
        // presenter or Utils.onSuccessError has run.
        final LoadingProgressDialog progressDialog=new LoadingProgressDialog(context,R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getProfileDetails();
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // A null body, which Retrofit gives for non-success status codes, goes to
                // Utils.onSuccessError and not to the presenter.
                if (response.body() != null) {
                    iProfilePresenter.getProfileApiResponse(true, response);
                } else {
                    Utils.onSuccessError(context, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
               // On a network or conversion failure only the dialog is closed, and the presenter
               // is not called.
               progressDialog.dismiss();
            }
        });
    }

    @Override
    public void sendApiRequestFavouriteVideo(Activity activity, int videoId) {
        // Both favourite entry points share one helper; the boolean chooses addFavourite or
        // removeFavourite and which presenter callback receives the result.
        favouriteOrUnfavouriteVideo(activity,videoId,true);
    }

    @Override
    public void sendApiRequestUnFavouriteVideo(Activity activity, int videoId) {
        favouriteOrUnfavouriteVideo(activity,videoId,false);
    }

    @Override
    public void sendApiRequestUpdateProfile(final Activity activity, Map<String,String> parameters, EditText edittextName, EditText edittextMobile, EditText edittextDob) {
        // Must run first, because every line below reads the fields it fills.
        getMapValues(activity,parameters);

        // The text parts are built before validation, so they exist even when a check fails and no
        // request is sent.
        RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), userName);
        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), userMobile);
        RequestBody dobBody = RequestBody.create(MediaType.parse("text/plain"), userage);
        RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), useremail);
        RequestBody countryCodeBody = RequestBody.create(MediaType.parse("text/plain"), usercountryCode);
        RequestBody countryBody = RequestBody.create(MediaType.parse("text/plain"), userCountryName);
        // The checks run in order and && stops at the first failure, so only one field gets an
        // error at a time; for example, a short name stops the checks before the mobile number is
        // looked at.
        if(checkUserName(userName, activity,edittextName) && checkMobileNo(userMobile, activity,edittextMobile) && checkValidMobileNumber(userMobile, activity,edittextMobile) && dobValidation(userage,activity, edittextDob)) {
            Call<UserResponse> call;

            // A local file path means a new picture is uploaded as the multipart part
            // "profile_picture"; otherwise the existing picture value goes as text in the same
            // argument position.
            if (userprofilePictureFilePath != null) {
                // create RequestBody instance from file
                File file = new File(userprofilePictureFilePath);

                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/*"), file);

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body = MultipartBody.Part.createFormData(
                        "profile_picture", file.getName(), requestFile);

                call = AppController.getRestClient().getVplayServices().updateProfileDetails(body,
                        nameBody, mobileBody, dobBody, emailBody, countryCodeBody, countryBody);

            } else {
                RequestBody profilePictureBody = RequestBody.create(MediaType.parse("text/plain"),
                        userprofilePicture == null ? "" : userprofilePicture);

                call = AppController.getRestClient().getVplayServices().updateProfileDetails(profilePictureBody,
                        nameBody, mobileBody, dobBody, emailBody, countryCodeBody, countryBody);
            }

            // The dialog is created only after validation passes and is handed to updateProfile,
            // which closes it.
            final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity,R.style.DialogThemeProgress, true);
            progressDialog.showProgress();
            updateProfile(call, activity, progressDialog);
        }

    }


    /**
     * The keys are string resources, so the caller must build the map with the same resource
     * strings; any key that is missing leaves its field null.
     */
    private void getMapValues(Activity activity, Map<String,String> parameters){
        // map to get  values
        userName = parameters.get(activity.getString(R.string.usernamemap));
        userMobile = parameters.get(activity.getString(R.string.usermobilemap));
        userprofilePictureFilePath = parameters.get(activity.getString(R.string.profilePictureFilePath));
        userprofilePicture = parameters.get(activity.getString(R.string.profilePicture));
        userage = parameters.get(activity.getString(R.string.useragemap));
        useremail = parameters.get(activity.getString(R.string.usermailmap));
        usercountryCode = parameters.get(activity.getString(R.string.countryCode));
        userCountryName = parameters.get(activity.getString(R.string.country));
    }

    /**
     * An empty name fails with the required-name message, and a name shorter than three characters
     * with the length message; for example, "Al" has length 2, so the field gets focus and an error.
     */
    private boolean checkUserName(String userName,Activity activity,EditText edittextName) {

        //user name validation
        if (TextUtils.isEmpty(userName)) {
            edittextName.requestFocus();
            edittextName.setError(activity.getString(R.string.username));
            return false;
        } else if (userName.length() < 3) {
            edittextName.requestFocus();
            edittextName.setError(activity.getString(R.string.usernamelength));
            return false;
        }
        return true;
    }

    /**
     * Rejects only an empty value; length is checked separately in checkValidMobileNumber, which
     * runs right after this.
     */
    private boolean checkMobileNo(String userMobile,Activity activity,EditText editTextUserMobile) {
        //mobile number validation
        if (TextUtils.isEmpty(userMobile)) {
            editTextUserMobile.requestFocus();
            editTextUserMobile.setError(activity.getString(R.string.mobile_number));
            return false;
        }
        return true;
    }

    /**
     * Only the length is checked: "98765" (5 characters) fails and any value of 10 or more
     * characters passes, with no check on digits.
     */
    private boolean checkValidMobileNumber(String userMobile,Activity activity,EditText editTextUserMobile) {

        //valid mobile number validation
        if (userMobile.length() < 10) {
            editTextUserMobile.requestFocus();
            editTextUserMobile.setError(activity.getString(R.string.valid_mobile_number));
            return false;
        }
        return true;
    }

    /**
     * Accepts a DD?MM?YYYY date that is strictly before today; on failure it sets the error text
     * but, unlike the other checks, does not request focus.
     */
    private boolean dobValidation(String userAge,Activity activity,EditText editTextAge) {
        //date of birth validation
        if (userAge.length() >= 10 && !userAge.matches(".*[a-z].*")) {
            Pattern pattern;
            Matcher matcher;

            // Day 01–31, month 01–12, year 1900–2099, separated by a dash, space, slash or dot,
            // and anchored to the whole string.
            final String DATE_PATTERN = "^(0[1-9]|[12][0-9]|3[01])[- /.](0[1-9]|1[012])[- /.](19|20)\\d{2}$";
            pattern = Pattern.compile(DATE_PATTERN);
            matcher = pattern.matcher(userAge);

            // Today's date at midnight; the same calendar is reused below, so a birth date of
            // today has identical time fields, is not before it, and fails.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            final Date currentDate = cal.getTime();
            if (!matcher.matches()) {
                editTextAge.setError(activity.getString(R.string.dob_is_valid));
                return false;
            }
            // Fixed positions skip the separators at index 2 and 5; for example, "25/12/1990"
            // gives day 25, month 12 and year 1990.
            int userDob = Integer.parseInt(userAge.substring(0, 2));
            int userDobMonth = Integer.parseInt(userAge.substring(3, 5));
            int userDobYear = Integer.parseInt(userAge.substring(6, 10));
            cal.set(Calendar.YEAR, userDobYear);
            cal.set(Calendar.MONTH, userDobMonth - 1);
            cal.set(Calendar.DAY_OF_MONTH, userDob);
            Date enteredDate = cal.getTime();
            // Passes only when the date is before today and the full string matches the pattern;
            // either failure sets the date error.
            if (!enteredDate.before(currentDate) || !matcher.matches()) {
                editTextAge.setError(activity.getString(R.string.dob_is_valid));
            } else {
                return true;
            }
        } else {
            editTextAge.setError(activity.getString(R.string.dob_is_valid));
        }
        return false;
    }

    private void updateProfile(Call<UserResponse> call, final Activity activity,
                               final LoadingProgressDialog progressDialog){

        // Same pattern as sendApiRequest, but exceptions thrown by the presenter are caught and
        // logged, so the dialog is still closed afterwards.
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {

                    try {
                        iProfilePresenter.getProfileUpdateApiResponse(true,response);

                    } catch (Exception e) {
                        Logger.logError(e);
                    }

                } else {
                    Utils.onSuccessError(activity, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    private void favouriteOrUnfavouriteVideo(final Activity activity,final int videoId, final boolean isFavourite){
        final LoadingProgressDialog progressDialog=new LoadingProgressDialog(activity,R.style.DialogThemeProgress, true);
        // The numeric video id is sent under the key "video_slug".
        final HashMap<String, Integer> parameters = new HashMap<>();
        parameters.put("video_slug", videoId);
        final Call<UserResponse> call;
        if(isFavourite){
            call = AppController.getRestClient().getVplayServices().addFavourite(parameters);
        }else {
            call = AppController.getRestClient().getVplayServices().removeFavourite(parameters);
        }

        // The call is built before this check but is only queued when
        // Utils.checkNetworkAndShowDialog returns true; otherwise a short message is shown and no
        // dialog appears.
        if(Utils.checkNetworkAndShowDialog(activity)) {
            progressDialog.showProgress();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // The captured flag sends the server message and the same video id to the
                    // matching presenter callback.
                    if(response.body() == null){
                        Utils.onSuccessError(activity, response);
                    }else if(isFavourite){
                        iProfilePresenter.getSuccessFavourite(response.body().getMessage(),videoId);
                    }else {
                        iProfilePresenter.getSuccessUnFavourite(response.body().getMessage(),videoId);
                    }
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                   progressDialog.cancel();
                   Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
                }
            });
        }
        else{
            Logger.showShortMessage(activity,activity.getString(R.string.check_internet));
        }

    }
}
