/*
 * Shows the forgot-password screen: it holds the email field, sends the trimmed input to
 * ForgotPasswordPresenter when the reset button is tapped, and displays the presenter's results.
 * Validation failures appear as errors on the email field, while a successful response shows the
 * server's message and closes the screen. View fields and click handlers are wired by
 * ButterKnife.bind in onCreate.
 */
package com.talranor.forgotpassword.views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.forgotpassword.presenter.ForgotPasswordPresenter;
import com.talranor.forgotpassword.presenter.IForgotPasswordPresenter;
import com.talranor.model.UserResponse;

import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements IForgotPasswordView {

    @BindView(R.id.title_bar_back)
    ImageView backImageView;
    @BindView(R.id.edit_email_id)
    EditText emailId;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private IForgotPasswordPresenter iForgotPasswordPresenter;

    @OnClick(R.id.title_bar_back)
    void onBackClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up the dark or light
        // styles.
        setTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        setContentView(R.layout.activity_forgot_password);
        // Binding follows setContentView because the bound views are looked up in the inflated
        // layout, and it precedes the first use of toolbarTitle.
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.back_signin);
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        iForgotPasswordPresenter = new ForgotPasswordPresenter(this);
    }

    @OnClick(R.id.button_reset_password)
    void onResetPasswordButtonClick() {
        // Trimming means input of only spaces reaches the presenter as an empty string.
        String userEmailId = emailId.getText().toString().trim();
        iForgotPasswordPresenter.getEmailId(this, userEmailId);
    }

    @Override
    public void onEmailIdEmpty() {
        emailId.setError(getApplicationContext().getString(R.string.email_id));
    }

    @Override
    public void onInvalidEmailId() {
        emailId.setError(getApplicationContext().getString(R.string.valid_email_id));
    }

    @Override
    public void onFailure(String message) {
        Logger.showShortMessage (this, message);
    }

    @Override
    public void onSuccess(boolean isSuccess, Response<UserResponse> response) {
        // The model calls onSuccess only when the body is non-null, so getMessage reads a present
        // body.
        if (isSuccess) {
            Logger.showLongMessage(this, response.body().getMessage());
            finish();
        }
    }
}
