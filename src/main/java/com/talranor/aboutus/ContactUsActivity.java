/*
 * Collects a name, phone, email and message, checks them in a fixed order and posts them as a
 * contact form through the app's REST client. The submit listener checks the network, then runs
 * validateName, emailValidation, validateMobileNumber and checkValidMobileNumber joined by &&, so
 * the first failing check focuses its field, shows an error and skips the rest. checkMessage then
 * either flags an empty message or calls submitApi. A response with a body clears the fields and
 * goes back; otherwise the error is reported through Utils.onSuccessError or a no-internet
 * message.
 */
package com.talranor.aboutus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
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
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends Activity {
    private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText commentsInput;
    Activity currentActivity;
    /**
     * Reused across submissions; each call to submitApi overwrites the same four keys.
     */
    private Map<String, String> param;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private  String strTitle;

    @Override
    protected void onCreate(Bundle bundle) {

        // The theme is applied before super.onCreate and before setContentView, so the inflated
        // views use the dark or light style.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_us);
        // Must run before toolbarTitle is used, since the bound fields stay null until then.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        currentActivity = this;
        strTitle = intent.getStringExtra("title");

        toolbarTitle.setText(strTitle);
        Button submitBtn = (Button) findViewById(R.id.button_submit);
        nameInput = (EditText) findViewById(R.id.edit_username);
        phoneInput = (EditText) findViewById(R.id.edit_mobile_no);
        emailInput = (EditText) findViewById(R.id.edit_email);
        commentsInput = (EditText) findViewById(R.id.comment_edit_text);

        // Together with the length < 10 check in checkValidMobileNumber, this means the phone must
        // be exactly 10 characters; for example, "12345" has length 5 and is rejected.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Caps the message at 250 characters as it is typed.
        commentsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        param = new HashMap<>();
        Utils.setUpUi(findViewById(R.id.parent_layout), this);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked here and again in submitApi.
                if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
                    if (validateName(nameInput.getText().toString().trim(), currentActivity) && emailValidation(emailInput.getText().toString().trim(), currentActivity) &&
                            validateMobileNumber(phoneInput.getText().toString().trim(), currentActivity) &&
                            checkValidMobileNumber(phoneInput.getText().toString().trim(), currentActivity)) {
                        checkMessage(commentsInput.getText().toString().trim(), currentActivity);
                    }

                } else {
                    Logger.showShortMessage(getApplicationContext(), getString(R.string.check_internet));
                }
            }
        });

    }

    /**
     * Receives the trimmed text; the empty case has already been rejected by validateMobileNumber.
     */
    private boolean checkValidMobileNumber(String mobileNumber, Activity activity) {
        if (mobileNumber.length()<10) {
            phoneInput.requestFocus();
            phoneInput.setError(activity.getString(R.string.valid_mobile_number));
            return false;
        }
        return true;
    }

    public void setAppTheme(@StyleRes int themeRes) {
        setTheme(themeRes);
    }

    public void submitApi(final Context context, String name, String email, String mobileNumber, String msg) {
        param.put("email", email);
        param.put("message", msg);
        param.put("name", name);
        param.put("phone", mobileNumber);


        // The Call is built before the second network check; if the device is offline, it is never
        // enqueued.
        Call<UserResponse> userResponseCall = AppController.getRestClient().getVplayServices().submitContactForm(param);
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(context)) {
            loadingProgressDialog.showProgress();

            userResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Retrofit leaves the body null for unsuccessful HTTP responses, and those are
                    // passed to Utils.onSuccessError instead.
                    if (response.body() != null) {
                        try {
                            Toast.makeText(ContactUsActivity.this, R.string.thanks_message, Toast.LENGTH_LONG).show();
                            // Clears every field and then navigates back; any exception raised on
                            // the way is logged.
                            removeAll();
                        } catch (Exception aE) {
                            Logger.logError(aE);
                        }

                    } else {
                        Utils.onSuccessError(context, response);
                    }

                    // The dialog is cancelled on both response branches and in onFailure.
                    loadingProgressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.cancel();
                    Logger.showShortMessage(context, context.getString(R.string.check_internet));
                }
            });

        } else {

            Logger.showShortMessage(context, context.getString(R.string.check_internet));
        }
    }

    private void removeAll() {
        nameInput.setText("");
        emailInput.setText("");
        phoneInput.setText("");
        commentsInput.setText("");
        onBackPress();
    }

    public boolean validateMobileNumber(String aMobileNumber, Activity aActivity) {
        if (TextUtils.isEmpty(aMobileNumber)) {
            phoneInput.requestFocus();
            phoneInput.setError(aActivity.getString(R.string.mobile_number));
            return false;
        }
        return true;
    }

    public boolean validateName(String aName, Activity aActivity) {
        if (TextUtils.isEmpty(aName)) {
            nameInput.requestFocus();
            nameInput.setError(aActivity.getString(R.string.name_contact));
            return false;
        }

        return true;
    }

    public boolean emailValidation(String email, Activity aActivity) {
        // An empty string does not match Patterns.EMAIL_ADDRESS, so this check also rejects a
        // blank email.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.requestFocus();
            emailInput.setError(aActivity.getString(R.string.valid_email_id));
            return false;

        }
        return true;
    }

    public void checkMessage(String s, Activity aActivity) {
        if (TextUtils.isEmpty(s)) {
            commentsInput.requestFocus();
            commentsInput.setError(aActivity.getString(R.string.message));
        } else {
            // Reads all four fields again rather than using s; each value is trimmed before it is
            // sent.
            submitApi(currentActivity, nameInput.getText().toString().trim(), emailInput.getText().toString().trim(), phoneInput.getText().toString().trim(), commentsInput.getText().toString().trim());
        }
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }
}
