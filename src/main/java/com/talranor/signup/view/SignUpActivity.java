/*
 * Hosts the sign-up screen: it collects form values into a map for SignUpPresenter and stores the
 * user session in preferences when registration succeeds. It also drives social login through
 * LoginPresenter. Social sign-in screens are started for a result; on success the credentials they
 * left in preferences are reloaded and sent for social login, whose result lands in
 * onSuccessPresenter. Both success paths write session preferences, set RESULT_OK and finish. A
 * social login also starts directly from onCreate when the social_login preference flag is already
 * set.
 */
package com.talranor.signup.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.login.presenter.ILoginPresenter;
import com.talranor.login.presenter.LoginPresenter;
import com.talranor.login.view.ILoginView;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.signup.presenter.ISignUpPresenter;
import com.talranor.signup.presenter.SignUpPresenter;
import com.talranor.sociallogin.FacebookLogIn;
import com.talranor.sociallogin.GooglePlusSignIn;
import com.talranor.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements ISignUpView, ILoginView {

    @BindView(R.id.sign_in_click)
    TextView signinClick;
    @BindView(R.id.edit_username)
    TextView etUserName;
    @BindView(R.id.edit_email_id)
    TextView etEmailId;
    @BindView(R.id.edit_password)
    EditText etPassword;
    @BindView(R.id.password_hide)
    ImageView passwordHide;
    @BindView(R.id.img_login_logo)
    ImageView appLogo;
    @BindView(R.id.edit_mobile_no)
    EditText etMobileNumber;
    @BindView(R.id.cpp)
    CountryCodePicker ccp;

    private ISignUpPresenter signUpPresenter;
    private ILoginPresenter loginPresenter;
    private LoadingProgressDialog loadingProgress;
    /**
     * Tracks whether the password is shown as plain text; flipped by onShowPassword.
     */
    private boolean isPasswordShow = false;

    /**
     * countryCode and countryName stay null until the picker's change listener fires;
     * callingActivty holds the caller's extra for setIntentValue.
     */
    private String countryCode, countryName, callingActivty;
    //social Login variables
    private String socialLoginEmailSignUp, socialLoginAccessSignUp, socialLoginProfilePictureSignUp, socialLoginIdSignUp
            , socialLoginTypeSignUp, socialUserNameSignUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);

        setContentView(R.layout.activity_signup);

        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        String signInDesc;

        // The prompt is built as HTML with two colored runs; the first color is chosen to match
        // the theme.
        if (Utils.isDarkThemeEnabled()) {
            signInDesc = "<medium><b><font color='#FFFFFF'>" + getString(R.string.sign_in_text) + "</font></b></medium>" + "<medium><b><font color='#485EC4'>" + getString(R.string.sign_in) + "</font></b></medium>";
            appLogo.setImageDrawable(getDrawable(R.drawable.logo_dark));
        } else {
            signInDesc = "<medium><b><font color='#434343'>" + getString(R.string.sign_in_text) + "</font></b></medium>" + "<medium><b><font color='#485EC4'>" + getString(R.string.sign_in) + "</font></b></medium>";
            appLogo.setImageDrawable(getDrawable(R.drawable.logo));
        }


        // The Html.fromHtml overload that takes flags exists from API 24; older devices use the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            signinClick.setText(Html.fromHtml(signInDesc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            signinClick.setText(Html.fromHtml(signInDesc));
        }
        // One presenter handles the form sign-up path and the other handles social login; both
        // report back to this activity.
        signUpPresenter = new SignUpPresenter(this);
        loginPresenter = new LoginPresenter(this);

        Utils.setUpUi(findViewById(R.id.parent_layout), this);

        callingActivty = getIntent().getStringExtra("callingActivity");

        passwordHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowPassword();
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Loaded here so onSocialLogin below has values when the stored flag triggers it at once.
        socialLoginAccessSignUp = AppController.getStringPreference("token", "");
        socialLoginEmailSignUp = AppController.getStringPreference("email", "");
        socialLoginIdSignUp = AppController.getStringPreference("social_user_id", "");
        socialLoginTypeSignUp = AppController.getStringPreference("login_type", "");
        socialUserNameSignUp = AppController.getStringPreference("name", "");
        socialLoginProfilePictureSignUp = AppController.getStringPreference("profile_picture", "");
        // When the social login flag is already set, login starts at once with the stored fields.
        if (AppController.getBooleanPreference("social_login", false)) {
            onSocialLogin();
        }

        // Only user changes update these fields; the picker's initial selection is read from the
        // picker at submit time instead.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = ccp.getSelectedCountryCode();
                countryName = ccp.getSelectedCountryName();
            }
        });
        // Caps input at 10 characters; with the model's minimum of 10, the number must be exactly
        // 10 characters long.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    //show and hide password
    private void onShowPassword() {
        // Changing the transformation method resets the cursor, so both branches move it to the
        // end of the text.
        if (isPasswordShow) {
            isPasswordShow = false;
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_hide);
            etPassword.setSelection(etPassword.getText().length());
        } else {
            isPasswordShow = true;
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_show);
            etPassword.setSelection(etPassword.getText().length());
        }

    }

    @OnClick(R.id.button_sign_up)
    void setSignUpClick() {

        // Keys are the same string resources SignUpModel reads back; text values are trimmed, so
        // input made only of spaces counts as empty.
        Map<String, String> login_param = new HashMap<>();
        login_param.put(getString(R.string.login_param_user_name), etUserName.getText().toString().trim());
        login_param.put(getString(R.string.login_param_email_id), etEmailId.getText().toString().trim());
        login_param.put(getString(R.string.login_param_password), etPassword.getText().toString().trim());
        // Falls back to the picker's current selection when the user never changed country.
        login_param.put(getString(R.string.countryCode), countryCode != null && !countryCode.isEmpty() ? countryCode : ccp.getSelectedCountryCode());
        login_param.put(getString(R.string.country), countryName != null && !countryName.isEmpty() ? countryName : ccp.getSelectedCountryName());
        login_param.put(getString(R.string.usermobilemap), etMobileNumber.getText().toString().trim());

        signUpPresenter.onLogin(this, login_param, etUserName, etEmailId, etPassword, etMobileNumber);

    }

    @OnClick(R.id.sign_in_click)
    void setSigninClick() {
        finish();
    }

    @Override
    public void onSignupPresenter(Boolean registerStatus, Response<UserResponse> userResponse) {

        // body() is non-null here because SignUpModel only calls the presenter when the response
        // has a body.
        User user = userResponse.body().getUserDetails();

        // The model always passes true, so this branch runs on every call from the sign-up path.
        if (registerStatus) {
            AppController.storeBooleanPreferences("logged_in", true);
            AppController.storeStringPreferences("login_user_access_token", user.getAccessToken());
            AppController.storeStringPreferences("name", user.getName());
            AppController.storeIntegerPreference("user_id", user.getId());
            AppController.storeStringPreferences("user_email", user.getEmail());
            AppController.storeStringPreferences("profile_picture", user.getProfilePicture());

            // Reports RESULT_OK to the starting screen and closes; the toast shows the message
            // from the response body.
            setResult(RESULT_OK);
            finish();
            Logger.showShortMessage(this, userResponse.body().getMessage());
        }

    }

    @Override
    public void onSignupFailure(String response) throws IOException {
        Logger.showShortMessage(getApplicationContext(), response);
    }

    //google sign in
    @OnClick(R.id.google_login)
    void onGoogleSignInClick() {
        // Both social buttons use FACEBOOK_SET_REQUEST, so onActivityResult handles Google and
        // Facebook results in one branch.
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            Intent signInIntent = new Intent(this, GooglePlusSignIn.class);
            startActivityForResult(signInIntent, Constants.FACEBOOK_SET_REQUEST);
        } else {
            Logger.showShortMessage(getApplicationContext(), getString(R.string.check_internet));
        }
    }

    //facebook sign in
    @OnClick(R.id.facebook_login)
    void onFacebookSignInClick() {
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            Intent signInIntent = new Intent(this, FacebookLogIn.class);
            startActivityForResult(signInIntent, Constants.FACEBOOK_SET_REQUEST);
        } else {
            Logger.showShortMessage(getApplicationContext(), getString(R.string.check_internet));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.FACEBOOK_SET_REQUEST) {
            // the social sign-in screens report success with result code 1
            if (resultCode == Constants.FACEBOOK_SET_RESULT) {
                // The sign-in screen leaves its results in preferences, so the values are reread
                // from there rather than taken from data.
                socialLoginAccessSignUp = AppController.getStringPreference("token", "");
                socialLoginEmailSignUp = AppController.getStringPreference("email", "");
                socialLoginIdSignUp = AppController.getStringPreference("social_user_id", "");
                socialLoginTypeSignUp = AppController.getStringPreference("login_type", "");
                socialUserNameSignUp = AppController.getStringPreference("name", "");
                socialLoginProfilePictureSignUp = AppController.getStringPreference("profile_picture", "");

                onSocialLogin();
            }
        }
        // A RESULT_OK for this request code routes the user onward through setIntentValue.
        if (requestCode == Constants.SIGN_UP_SET_REQUEST) {
            if (resultCode == RESULT_OK) {
                setIntentValue();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccessPresenter(boolean registerStatus, Response<UserResponse> userResponse) throws IOException {
        // Called by LoginPresenter for social login; it stores more session fields than
        // onSignupPresenter, using an empty string when no date of birth is returned.
        User user = userResponse.body().getUserDetails();

        if (registerStatus) {

            AppController.storeBooleanPreferences("logged_in", true);
            AppController.storeStringPreferences("login_user_access_token", user.getAccessToken());
            AppController.storeStringPreferences("name", user.getName());
            AppController.storeIntegerPreference("user_id", user.getId());
            AppController.storeStringPreferences("user_email", user.getEmail());
            AppController.storeStringPreferences("user_mobile", user.getPhone());
            AppController.storeStringPreferences("profile_picture", user.getProfilePicture());
            AppController.storeIntegerPreference("is_subscribed", user.getIsSubscribed());
            AppController.storeStringPreferences("date_of_birth", user.getDateOfBirth() != null ? user.getDateOfBirth() : "");

            setResult(RESULT_OK);
            finish();
            Logger.showShortMessage(this, userResponse.body().getMessage());
        }

    }

    @Override
    public void onFailurePresenter(String response) throws IOException {
        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissProgress() {
        // loadingProgress is null until onSocialLogin has run, hence the null check.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }

    //Social login
    private void onSocialLogin() {
        // A new dialog is created for each attempt and kept in the field so dismissProgress can
        // close it when LoginPresenter reports back.
        loadingProgress = new LoadingProgressDialog(this, R.style.DialogThemeProgress, false);
        loadingProgress.showProgress();
        loginPresenter.onSocialLogin(this, socialLoginEmailSignUp, socialLoginTypeSignUp, socialLoginIdSignUp,
                socialLoginAccessSignUp, socialLoginProfilePictureSignUp, socialUserNameSignUp);
    }

    private void setIntentValue() {
        // When opened from the detail page, this starts DetailPageActivity with this screen's
        // original extras. Any other caller gets LOGIN_SET_RESULT, with the extras copied back
        // when present. Both paths finish this screen.
        if (callingActivty.equals(getString(R.string.text_detailpage))) {
            Intent  activityIntent = new Intent(this, DetailPageActivity.class);
            activityIntent.putExtras(getIntent().getExtras());
            startActivity(activityIntent);
        } else {
            Intent intent = new Intent();
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            setResult(Constants.LOGIN_SET_RESULT, intent);
        }
        finish();
    }
}
