/*
 * Shows an editable profile form, fills it from a profile fetched through ProfilePresenter, and
 * sends the edited fields back through the same presenter. onCreate binds the views, creates the
 * presenter and requests the profile; onSuccess then fills the fields and only afterwards attaches
 * text watchers, so they mark later edits rather than the initial fill. Picking an image runs the
 * picker, then the cropper, and keeps the cropped file path for the next update. When edits are
 * pending, leaving the screen opens a dialog that can send them. onSuccessEditProfile saves the
 * returned user into preferences, sets the result, finishes and broadcasts "update_profile".
 */
package com.talranor.profile.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.StyleRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.hbb20.CountryCodePicker;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.Profile;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.profile.presenter.ProfilePresenter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

/**
 * This class would be responsible to get the profile details filled by the user and would take care
 * of the various checks when user updates the edit profile page.
 */

public class ProfileEditActivity extends AppCompatActivity implements IProfileView {

    /**
     * region  bindView.
     */
    @BindView(R.id.edit_username) EditText etUserName;
    @BindView(R.id.edit_mobile_no) EditText etMobileNumber;
    @BindView(R.id.edit_age) EditText etAge;
    @BindView(R.id.profile_image) ImageView ivProfilePicture;
    @BindView(R.id.linear_parent) LinearLayout parentLinear;
    @BindView(R.id.edit_email_id) EditText etEmailId;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    /**
     * Supplies the country code and name for the update whenever the user has not picked a country
     * in this session.
     */
    @BindView(R.id.cpp) CountryCodePicker ccp;
    //endregion

    private ProfilePresenter profilePresenter;
    /**
     * Replaced with a new map on every send; its keys are read from string resources so they match
     * what the presenter expects.
     */
    Map<String, String> updateParams;
    /**
     * profilePicture holds the server's picture value from the last fetch or update;
     * profilePictureFilePath stays null until a crop succeeds; countryName and countryCode stay
     * null until the picker listener fires.
     */
    private String profilePicture, profilePictureFilePath, countryName, countryCode;
    /*
    Keeps track whether the parameters needs an update to be done on the server.
     */
    private boolean isEditTextFieldChanged =false;


    /**
     * This method will return the file path for the given content uri.
     */
    private String getRealPathFromURI(Uri contentUri) {
        // A null cursor means the resolver cannot query this uri, so the uri's own path is
        // returned instead.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                // Reads the DATA column of the first row; the finally block closes the cursor
                // whether the read returns or throws.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    //region intialiseUserInfo

    /**
     * This method gets called if user has made any changes and is pressing back or cross buttons
     * present in the toolbar. This comes in use, only if the user edits and views this page.
     */

    private void updateProfileChanges() {
        // A new dialog is built on every call, so repeated back presses each show a fresh one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.profile_update_changes_message));
        // Cancelable, so tapping outside or pressing back closes only the dialog and keeps the
        // screen open with its edits.
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.profile_update_changes));
        builder.setPositiveButton(
                getResources().getString(R.string.logout_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Builds the same parameters as updateProfile, but without its network
                        // check, and does not finish here; closing is left to
                        // onSuccessEditProfile.
                        updateParams = new HashMap<>();
                        updateParams.put(getString(R.string.usernamemap),
                                etUserName.getText().toString().trim());
                        updateParams.put(getString(R.string.usermobilemap),
                                etMobileNumber.getText().toString().trim());
                        updateParams.put(getString(R.string.profilePictureFilePath),
                                profilePictureFilePath);
                        updateParams.put(getString(R.string.profilePicture),
                                profilePicture);
                        updateParams.put(getString(R.string.useragemap), etAge.getText().toString());
                        updateParams.put(getString(R.string.usermailmap), etEmailId.getText().toString());
                        // Falls back to the picker's current selection when the country listener
                        // has not fired.
                        updateParams.put(getString(R.string.countryCode), countryCode != null ? countryCode : ccp.getSelectedCountryCode());
                        updateParams.put(getString(R.string.country), countryName != null ? countryName : ccp.getSelectedCountryName());
                        profilePresenter.apiRequestUpdateProfile(ProfileEditActivity.this,
                                updateParams, etUserName, etMobileNumber, etAge);
                    }
                }
        );
        builder.setNegativeButton(
                getResources().getString(R.string.logout_cancel),
                new DialogInterface.OnClickListener() {
                    // Discards the pending edits by closing the screen without sending anything.
                    public void onClick(DialogInterface dialog, int id) {
                        ProfileEditActivity.this.finish();
                        dialog.dismiss();
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This method will be responsible to choose the new image for the user profile.
     */
    @OnClick(R.id.profile_image)
    void chooseImage() {
        // Opens the picker for one image with the camera offered; the result arrives in
        // onActivityResult under REQUEST_CODE_PICKER.
        ImagePicker.create(this)
                .returnMode(ReturnMode.ALL)
                .folderMode(true)
                .toolbarFolderTitle(getResources().getString(R.string.select_picture))
                .toolbarImageTitle(getResources().getString(R.string.tap_to_select))
                .single()
                .showCamera(true)
                .imageDirectory(getResources().getString(R.string.camera))
                .start(Constants.REQUEST_CODE_PICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs in two stages: a picker result starts the crop activity, and the crop result stores
        // the cropped file.
        if (requestCode == Constants.REQUEST_CODE_PICKER
                && resultCode == RESULT_OK && data != null) {
            // Only the first image is used, which matches the picker's single-selection mode.
            final List<Image> images = ImagePicker.getImages(data);
            CropImage.activity(Uri.fromFile(new File(images.get(0).getPath())))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked; a cancelled crop changes no
            // field.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped image is only recorded here and uploaded with the next update.
                // Setting the flag makes a back press ask whether to save it.
                profilePictureFilePath = getRealPathFromURI(result.getUri());
                isEditTextFieldChanged = true;
                Utils.glideLoadImageFileWithRoundedCorners(getApplicationContext(),
                        profilePictureFilePath, ivProfilePicture);
            }
        }
    }


    /**
     * This method will perform a back press.
     */
    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With pending changes, the save dialog replaces leaving, so the activity stays open until
        // the user chooses.
        if (isEditTextFieldChanged) {
            updateProfileChanges();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the layout inflates
        // with it.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        // Binding must come before any view field is used below.
        ButterKnife.bind(this);
        profilePresenter = new ProfilePresenter(this);
        // The fetched profile arrives later in onSuccess; until then the fields are empty and no
        // watchers are attached.
        profilePresenter.sendGetProfileApiRequest(this);
        updateParams = new HashMap<>();
        toolbarTitle.setText(getResources().getString(R.string.profile));
        // profilePicture has not been fetched yet at this point, so this call receives null.
        Utils.profileUpdate(getApplicationContext(), profilePicture, ivProfilePicture);
        Utils.setUpUi(findViewById(R.id.linear_parent), this);
        parentLinear.setVisibility(View.VISIBLE);
        etUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // A null key listener blocks typing, so the date can only be set through the dialog in
        // onEditAge.
        etAge.setKeyListener(null);
        // countryCode and countryName are assigned only by this listener. Until it fires the update
        // map takes the picker's current country.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = ccp.getSelectedCountryCode();
                countryName = ccp.getSelectedCountryName();
            }
        });
    }

    /**
     * This will select the age of the user
     */
    @OnClick(R.id.edit_age)
    void onEditAge() {
        etAge.setError(null);
        final Calendar calendar = Calendar.getInstance();
        // API 21 and above get a different dialog style.
        int style = (Build.VERSION.SDK_INT >= 21)
                ? R.style.DialogTheme
                : R.style.DialogThemePreLollipop;
        // The dialog opens on today's month and day thirty years back; on 15 Jun 2024 it shows 15
        // Jun 1994.
        int year = calendar.get(Calendar.YEAR) - 30;
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The latest selectable date is today minus ten years, 15 Jun 2014 in that example, so a
        // birth date less than ten years ago cannot be picked.
        calendar.add(Calendar.YEAR, -10);
        final long maxDate = calendar.getTimeInMillis();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, style,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        // Reuses the same calendar, so the chosen date overwrites the values used
                        // to compute maxDate.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The field stores a birth date formatted as dd-MM-yyyy, for example
                        // 05-03-1990, and that string is what the update sends.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        etAge.setText(sdf.format(calendar.getTime()));
                    }
                },
                year,
                month,
                dayOfMonth);
        final View touchView = datePickerDialog.getDatePicker().getTouchables().get(0);
        touchView.performClick();
        // The maximum date is applied before show so the first view of the dialog is already
        // limited.
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();
    }

    /**
     * This will allow to go on the previous screen from where this activity was opened.
     *
     * @param item {@link MenuItem}
     *
     * @return the result of the super implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes directly and does not run the unsaved-changes check that
        // onBackPressed uses.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(boolean success, Response<UserResponse> response) throws IOException {
        // The success flag is not consulted; the body is read directly.
        UserResponse userResponse = response.body();
        Profile profile = userResponse.getUserDetails().getProfileDetails();
        profilePicture = profile.getProfilePicture();
        Utils.profileUpdate(ProfileEditActivity.this,
                profilePicture, ivProfilePicture);
        etUserName.setText(profile.getProfileName());
        etMobileNumber.setText(profile.getPhoneNumber());
        etEmailId.setText(profile.getEmail());
        etAge.setText(profile.getDateOfBirth());
        // Spaces are stripped before parsing, so "9 1" becomes 91; a value that still fails to
        // parse is logged and the picker keeps its current country.
        if (profile.getCountryCode() != null) {
            String countryCode = profile.getCountryCode().replace(" ", "");
            try {
                ccp.setCountryForPhoneCode(Integer.parseInt(countryCode));
            } catch (Exception e) {
                Logger.logError(e);
            }

        } else {
            // With no stored code, the picker detects a country on its own.
            ccp.setAutoDetectedCountry(true);
        }
        // Watchers are attached only after the fields above are filled, so the programmatic
        // setText calls do not mark the form as changed; any later edit does.
        etUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditTextFieldChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
            }

        });

        // Limits the mobile number to 10 characters for edits made after this point.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        etMobileNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditTextFieldChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
            }

        });

        // Also fires when onEditAge writes a chosen date, which marks the form as changed.
        etAge.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditTextFieldChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
            }
        });
    }

    @Override
    public void onSuccessEditProfile(boolean success, Response<UserResponse> response)
            throws IOException {
        // The body is read before success is checked; every step below runs only on success, so a
        // failure leaves the screen open with the flag unchanged.
        User userDetails = response.body().getUserDetails();
        if (success) {
            profilePicture = userDetails.getProfilePicture();
            // Stores the returned token, name, id, email, phone, picture and birth date under
            // fixed preference keys; a null birth date is saved as an empty string.
            AppController.storeStringPreferences("login_user_access_token", userDetails
                    .getAccessToken());
            AppController.storeStringPreferences("name", userDetails.getName());
            AppController.storeIntegerPreference("user_id", userDetails.getId());
            AppController.storeStringPreferences("user_email", userDetails.getEmail());
            AppController.storeStringPreferences("user_mobile", userDetails.getPhone());
            AppController.storeStringPreferences("profile_picture", profilePicture);
            AppController.storeStringPreferences("date_of_birth", userDetails.getDateOfBirth() != null
                    ? userDetails.getDateOfBirth() : "");
            Logger.showShortMessage(this, response.body().getMessage());
            // Result code 102 tells the calling activity that the profile was updated.
            setResult(102);
            // finish does not stop this method, so the broadcast and the flag reset below still
            // run.
            finish();
            Intent intent = new Intent("update_profile");
            // Notifies receivers registered for "update_profile" through LocalBroadcastManager.
            LocalBroadcastManager.getInstance(getApplicationContext()).
                    sendBroadcast(new Intent(intent));
            // Cleared so that a back press during teardown does not open the save dialog.
            isEditTextFieldChanged = false;
        }
    }

    @Override
    public void onSuccessFollow(String tag, int position) {
        //  Not handled on this screen.
    }

    @Override
    public void onSuccessUnFollow(String tag, int position) {
        //  Not handled on this screen.
    }

    /**
     * This method will be responsible to fetch the images from the local storage for the user.
     */
    @OnClick(R.id.select_picture)
    void selectImage() {
        // Uses the same picker settings as chooseImage, and both results go through
        // onActivityResult.
        ImagePicker.create(this)
                .returnMode(ReturnMode.ALL)
                .folderMode(true)
                .toolbarFolderTitle(getResources().getString(R.string.select_picture))
                .toolbarImageTitle(getResources().getString(R.string.tap_to_select))
                .single()
                .showCamera(true)
                .imageDirectory(getResources().getString(R.string.camera))
                .start(Constants.REQUEST_CODE_PICKER);
    }

    /**
     * This method sets up the app theme.
     *
     * @param themeRes the resources to be called for the respective theme.
     */
    public void setAppTheme(@StyleRes int themeRes) {
        this.setTheme(themeRes);
    }

    /**
     * This method will send the new updated profile to the presenter to be stored on the server,
     * including email, age and the profile picture.
     */
    @OnClick(R.id.button_update_profile)
    void updateProfile() {
        // Sends only when the network check passes; otherwise only a message is shown and the
        // edits stay pending.
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            updateParams = new HashMap<>();
            updateParams.put(getString(R.string.usernamemap),
                    etUserName.getText().toString().trim());
            updateParams.put(getString(R.string.usermobilemap),
                    etMobileNumber.getText().toString().trim());
            // The path is null unless a crop succeeded during this session.
            updateParams.put(getString(R.string.profilePictureFilePath),
                    profilePictureFilePath);
            updateParams.put(getString(R.string.profilePicture),
                    profilePicture);
            updateParams.put(getString(R.string.useragemap), etAge.getText().toString());
            updateParams.put(getString(R.string.usermailmap), etEmailId.getText().toString());
            updateParams.put(getString(R.string.countryCode), countryCode != null ? countryCode : ccp.getSelectedCountryCode());
            updateParams.put(getString(R.string.country), countryName != null ? countryName : ccp.getSelectedCountryName());
            // The edit fields are passed along with the map. The screen stays open until
            // onSuccessEditProfile finishes it.
            profilePresenter.apiRequestUpdateProfile(this,
                    updateParams, etUserName, etMobileNumber, etAge);
        } else {
            Logger.showShortMessage(this, getString(R.string.check_internet));
        }
    }
}
