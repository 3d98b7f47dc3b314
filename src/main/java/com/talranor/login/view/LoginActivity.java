/*
 * Shows the login screen, gathers typed or social credentials and hands them to a LoginPresenter,
 * which calls back into the ILoginView methods here. A typed login starts in onSignIn. A social
 * login starts in onCreate when the stored social_login flag is set, or in onActivityResult after
 * a social sign-in activity returns; both read the social values from stored preferences. On
 * success, onSuccessPresenter saves the user's details to preferences, and setIntentValue picks
 * the next step: the detail page, the subscription screen, or a result sent back to the caller.
 * The progress dialog in loadingProgress is created for each attempt and closed through
 * dismissProgress.
 */
package com.talranor.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.forgotpassword.views.ForgotPasswordActivity;
import com.talranor.login.presenter.ILoginPresenter;
import com.talranor.login.presenter.LoginPresenter;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.signup.view.SignUpActivity;
import com.talranor.sociallogin.FacebookLogIn;
import com.talranor.sociallogin.GooglePlusSignIn;
import com.talranor.subscription.view.SubscriptionActivity;
import com.talranor.views.ProgressDialogDarkBackground;

import java.io.IOException;

import retrofit2.Response;

/**
 * This activity manages login.
 */
public class LoginActivity extends AppCompatActivity implements ILoginView {

    @BindView(R.id.edit_username)
    TextView etUserName;

    @BindView(R.id.edit_password)
    EditText editPassword;

    @BindView(R.id.sign_up_click)
    TextView signUp;

    @BindView(R.id.button_login)
    Button login;

    @BindView(R.id.txt_forgotPassword)
    TextView forgotPassword;

    @BindView(R.id.password_hide)
    ImageView passwordHide;

    @BindView(R.id.img_login_logo)
    ImageView appLogo;

    /**
     * Created in onCreate; every login request goes through it.
     */
    private ILoginPresenter loginPresenter;
    /**
     * A new dialog is made for each attempt, and the field is null until the first one, which
     * dismissProgress allows for.
     */
    private ProgressDialogDarkBackground loadingProgress;
    /**
     * Records which transformation onShowPassword applied last; the password starts masked.
     */
    private boolean isPasswordShow = false;

    /**
     * Social values copied from preferences in onCreate and after a social sign-in result, then
     * passed to the presenter by onSocialLogin.
     */
    private String socialLoginAccess;
    private String socialUserName;
    private String socialLoginEmail;
    private String socialLoginId;
    private String socialLoginProfilePicture;
    private String socialLoginType;
    /**
     * Both come from the launching intent: fromDetail selects the subscription route in
     * setIntentValue, and callingActivty selects the detail-page route.
     */
    private boolean fromDetail;
    private String callingActivty;

    /**
     * Toggles the password field between masked and plain text and swaps the icon; moving the
     * selection to the text length keeps the cursor at the end after the switch.
     */
    private void onShowPassword() {
        if (isPasswordShow) {
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_hide);
            editPassword.setSelection(editPassword.getText().length());
            isPasswordShow = false;
        } else {
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_show);
            editPassword.setSelection(editPassword.getText().length());
            isPasswordShow = true;
        }
    }

    /**
     * Shows the progress dialog before handing the stored social values to the presenter, which
     * has it dismissed on every outcome.
     */
    private void onSocialLogin() {
        loadingProgress = new ProgressDialogDarkBackground(this);
        loadingProgress.showProgress();
        loginPresenter.onSocialLogin(this, socialLoginEmail, socialLoginType, socialLoginId, socialLoginAccess, socialLoginProfilePicture, socialUserName);
    }

    /**
     * Chooses where to go after a login. If the caller sent callingActivity equal to the
     * detail-page string, this screen is replaced by a new detail page with the same extras; those
     * extras exist in this case, since callingActivity was read from them. If the caller came from
     * the detail page and the stored is_subscribed is not 1 (default 0), the subscription screen
     * opens for a result, and this screen stays until onActivityResult sees a matching result
     * code. Otherwise the login result is returned at once.
     */
    private void setIntentValue() {
        if (callingActivty != null && callingActivty.equals(getString(R.string.text_detailpage))) {
            Intent intent = new Intent(this, DetailPageActivity.class);
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();
        } else if (fromDetail && AppController.getIntegerPreferences("is_subscribed", 0) != 1) {
            Intent intent = new Intent(this, SubscriptionActivity.class);
            intent.putExtra("title", getString(R.string.premium_text));
            intent.putExtra("fromDetail", true);
            startActivityForResult(intent, 203);
        } else {
            setLoginResult();
        }
    }

    /**
     * Returns LOGIN_SET_RESULT with the launching intent's extras copied in, when there are any,
     * so the caller gets its own values back.
     */
    private void setLoginResult() {
        Intent data = new Intent();

        if (getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }

        setResult(Constants.LOGIN_SET_RESULT, data);
        finish();
    }

    @Override
    public void dismissProgress() {
        if (loadingProgress != null) {
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }
        }
    }

    /**
     * Hides the soft keyboard on a touch. When an EditText has focus, it does so only if
     * Utils.isTouchInsideView reports true for this event; when any other view or no view has
     * focus, it always does. The event is then passed on to super, so normal touch handling is
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            if (Utils.isTouchInsideView(ev, view))
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both social buttons start their activity with FACEBOOK_SET_REQUEST, so this branch
        // serves either one; it reads the social values back from preferences and starts the
        // social login.
        if (requestCode == Constants.FACEBOOK_SET_REQUEST && resultCode == Constants.FACEBOOK_SET_RESULT) {
            socialLoginAccess = AppController.getStringPreference("token", "");
            socialLoginEmail = AppController.getStringPreference("email", "");
            socialLoginId = AppController.getStringPreference("social_user_id", "");
            socialLoginType = AppController.getStringPreference("login_type", "");
            socialUserName = AppController.getStringPreference("name", "");
            socialLoginProfilePicture = AppController.getStringPreference("profile_picture", "");
            onSocialLogin();
        }

        // This check runs independently of the social branch above; result codes 921 and 121 are
        // matched whatever the request code, including for the subscription screen started by
        // setIntentValue.
        if (requestCode == Constants.SIGN_UP_SET_REQUEST && resultCode == Activity.RESULT_OK) {
            setIntentValue();
        } else if (resultCode == 921) {
            // Passes 921 on to this activity's own caller.
            setResult(921);
            finish();
        } else if (resultCode == 121) {
            setLoginResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so that the inflated layout uses the chosen theme.
        setTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        AppController.storeBooleanPreferences("notification", true);

        // Read once here and used later by setIntentValue.
        callingActivty = getIntent().getStringExtra("callingActivity");
        fromDetail = getIntent().getBooleanExtra("fromDetail", false);

        String text;

        if (Utils.isDarkThemeEnabled()) {
            text = "<medium><b><font color='#FFFFFF'>" + getString(R.string.sign_up_Text) + "</font></b></medium><medium><b><font color='#485EC4'>" + getString(R.string.sign_up) + "</font></b></medium>";
            appLogo.setImageDrawable(getDrawable(R.drawable.logo_dark));

        } else {
            text = "<medium><b><font color='#434343'>" + getString(R.string.sign_up_Text) + "</font></b></medium><medium><b><font color='#485EC4'>" + getString(R.string.sign_up) + "</font></b></medium>";
            appLogo.setImageDrawable(getDrawable(R.drawable.logo));
        }

        // API 24 added the flags form of Html.fromHtml; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            signUp.setText(Html.fromHtml(text, 0));
        } else {
            signUp.setText(Html.fromHtml(text));
        }

        loginPresenter = new LoginPresenter(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Loads social values saved earlier; when social_login is set, the screen logs in without
        // any user input.
        socialLoginAccess = AppController.getStringPreference("token", "");
        socialLoginEmail = AppController.getStringPreference("email", "");
        socialLoginId = AppController.getStringPreference("social_user_id", "");
        socialLoginType = AppController.getStringPreference("login_type", "");
        socialUserName = AppController.getStringPreference("name", "");
        socialLoginProfilePicture = AppController.getStringPreference("profile_picture", "");
        boolean socialLogin = AppController.getBooleanPreference("social_login", false);
        passwordHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowPassword();
            }
        });

        if (socialLogin) {
            onSocialLogin();
        }
    }

    @OnClick(R.id.facebook_login)
    void onFacebookSignInClick() {
        // Opens the sign-in activity for a result only when the network check passes; otherwise a
        // short message is shown.
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            startActivityForResult(new Intent(this, FacebookLogIn.class), Constants.FACEBOOK_SET_REQUEST);
        } else {
            Logger.showShortMessage(this, getString(R.string.check_internet));
        }

    }

    @Override
    public void onFailurePresenter(String message) throws IOException {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.txt_forgotPassword)
    void onForgotPasswordClick() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.google_login)
    void onGoogleSignInClick() {
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            // Uses the same request code as the other social button, so onActivityResult handles
            // both the same way.
            startActivityForResult(new Intent(this, GooglePlusSignIn.class), Constants.FACEBOOK_SET_REQUEST);
        } else {
            Logger.showShortMessage(this, getString(R.string.check_internet));
        }

    }

    @OnClick(R.id.button_login)
    void onSignIn() {
        // The text of both fields is trimmed, so leading or trailing spaces never reach
        // validation; the field views are passed along so errors can be shown on them.
        loadingProgress = new ProgressDialogDarkBackground(this);
        loadingProgress.showProgress();
        loginPresenter.onLogin(this, etUserName.getText().toString().trim(), editPassword.getText().toString().trim(), etUserName, editPassword);
    }

    @OnClick(R.id.sign_up_click)
    void onSignUp() {
        Intent intent = new Intent(this, SignUpActivity.class);

        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }

        startActivityForResult(intent, Constants.SIGN_UP_SET_REQUEST);
    }

    /**
     * Called only with a non-null body, because the model checks for one before calling. The
     * details are stored before setIntentValue runs, because it reads is_subscribed. When isLogin
     * is false, nothing happens.
     */
    @Override
    public void onSuccessPresenter(boolean isLogin, Response<UserResponse> response) {
        User userDetails = response.body().getUserDetails();

        if (isLogin) {
            AppController.storeBooleanPreferences("logged_in", Boolean.TRUE);
            AppController.storeStringPreferences("login_user_access_token", userDetails.getAccessToken());
            AppController.storeStringPreferences("name", userDetails.getName());

            AppController.storeIntegerPreference("user_id", userDetails.getId());
            AppController.storeStringPreferences("user_email", userDetails.getEmail());
            AppController.storeStringPreferences("user_mobile", userDetails.getPhone());
            AppController.storeStringPreferences("profile_picture", userDetails.getProfilePicture());
            AppController.storeIntegerPreference("is_subscribed", userDetails.getIsSubscribed());
            AppController.storeStringPreferences("profile_picture", userDetails.getProfilePicture());
            // A null birth date is stored as an empty string.
            AppController.storeStringPreferences("date_of_birth", userDetails.getDateOfBirth() != null ? userDetails.getDateOfBirth() : "");

            // The plan name is stored only when the user has a plan; otherwise this preference is
            // left as it was.
            if (userDetails.getSubscribedPlan() != null) {
                AppController.storeStringPreferences(getString(R.string.subscribed_plan), userDetails.getSubscribedPlan().getName());
            }

            setIntentValue();
            // The server's message is shown after navigation has started; setIntentValue may
            // already have called finish.
            Logger.showShortMessage(this, response.body().getMessage());
        }
    }
}
