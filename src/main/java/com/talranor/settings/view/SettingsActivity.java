/*
 * Runs the settings screen: notification and autoplay toggles, dark theme, app language, password
 * change and subscription cancellation. onCreate picks the theme, binds views, reads cached
 * preferences and wires the click handlers. Tapping a toggle row flips its switch, updates the
 * matching status string and sends all three statuses through the settings presenter. Presenter
 * results come back through the ISettingsView callbacks, which cache values in AppController
 * preferences and update the views, while the IHomeView callbacks handle the user refetch after a
 * language change. The recreate flag set in onRestoreInstanceState decides whether onResume asks
 * the server or restores the switches from cached preferences.
 */
package com.talranor.settings.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SwitchCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.home.model.HomeBannerResponse;
import com.talranor.home.presenter.HomePresenter;
import com.talranor.home.view.IHomeView;
import com.talranor.model.NotificationSetting;
import com.talranor.model.UserResponse;
import com.talranor.settings.presenter.ISettingsPresenter;
import com.talranor.settings.presenter.SettingsPresenter;

import java.util.Locale;

import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener,
        IHomeView, ISettingsView {

    private SwitchCompat notificationOnOff;
    /**
     * Cached "autoplay" preference read in onCreate; it only decides the initial autoPlayStatus
     * and the initial switch state.
     */
    private boolean autoPlayPref;
    /**
     * The three status strings hold the one_text or zero_text resource values and are always sent
     * together, so each toggle handler must leave the other two unchanged.
     */
    private String newVideoStatus, replyCommentStatus, autoPlayStatus, newVideoPref, replyCommentPref,
            subscriptionPref, isSubscribedStatus;
    private SwitchCompat replayCommentOnOff;
    private EditText currentPassword, newPassword, conformPassword;
    private LinearLayout changePasswordParentLayout, notificationLinearLayout;
    private ImageView dropDownArrow, dropDownNotifyArrow;
    private ISettingsPresenter iSettingsPresenter;
    private Activity context;
    private Window window;
    /**
     * Read once in onCreate from "logged_in"; when false, the account-only sections are hidden and
     * onResume skips the server request.
     */
    private Boolean isLogged;
    private RelativeLayout notificationParentLayout;
    /**
     * The three password flags start false, so the first tap on each eye icon reveals that field;
     * recreate becomes true only when state is restored.
     */
    private boolean isPasswordShow = false, recreate = false, isPasswordShowConfirm = false,
            isPasswordShowCurrent = false, autoPlayStatusBoolean;
    /**
     * languageSaved is the stored code shown on the language button; language is the code chosen
     * most recently in the popup.
     */
    private String languageSaved, language;
    private Locale myLocale;
    @BindView(R.id.change_pwd_line)
    View changePwdLine;
    @BindView(R.id.notify_line)
    View notificationLine;
    @BindView(R.id.reply_line)
    View replyLine;
    @BindView(R.id.cancel_subscription_line)
    View cancelSubscriptionLine;
    @BindView(R.id.cancel_subscription_parent)
    RelativeLayout cancelSubscriptionParent;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.cancel_button)
    Button cancelSubscriptionButton;
    @BindView(R.id.password_hide)
    ImageView passwordHide;
    @BindView(R.id.password_hide_confirm)
    ImageView passwordHideConfirm;
    @BindView(R.id.password_hide_current)
    ImageView passwordHideCurrent;
    @BindView(R.id.new_videos_layout)
    RelativeLayout newVideosLayout;
    @BindView(R.id.auto_play_layout)
    RelativeLayout autoPlayLayout;
    /**
     * Not bound by ButterKnife; it is looked up with findViewById in onCreate, as is themeSwitch
     * below.
     */
    SwitchCompat autoPlaySwitch;
    @BindView(R.id.reply_comment_layout)
    RelativeLayout replyCommentLayout;
    @BindView(R.id.dark_layout)
    RelativeLayout darkLayout;
    SwitchCompat themeSwitch;
    @BindView(R.id.language_layout)
    RelativeLayout languageLayout;
    @BindView(R.id.language_button)
    Button languageButton;

    private void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    /**
     * Writes the code under the "language" key, which loadLocale reads on the next onCreate.
     */
    private void saveLocale(String lang) {
        AppController.storeStringPreferences("language", lang);
    }

    /**
     * Only records the saved code (default "en") for setLanguageChosen; it does not apply the
     * locale itself.
     */
    private void loadLocale() {
        String language = AppController.getStringPreference("language", "en");
        languageSaved = language;
    }

    @SuppressWarnings("deprecation")
    private void changeLocale(String lang) {
        // The locale is saved before recreate() so the new instance reads the same code in
        // loadLocale, then it is made the default and pushed into the base resources so recreated
        // layouts resolve strings in that language.
        myLocale = new Locale(lang);//Set Selected Locale
        saveLocale(lang);//Save the selected language in SharedPreferences
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();//get Configuration
        config.locale = myLocale;//set config locale as selected locale
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());//Update the config
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the views would be
        // inflated with the previous theme.
        if (!Utils.isDarkThemeEnabled())
            setAppTheme(R.style.AppTheme);
        else {
            setAppTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        loadLocale();
        setContentView(R.layout.fragment_settings);
        // Binds the @BindView fields; any of them used before this line would still be null.
        ButterKnife.bind(this);
        context = this;
        isLogged = AppController.getBooleanPreference("logged_in", false);
        toolbarTitle.setText(context.getString(R.string.settings));
        notificationOnOff = (SwitchCompat) findViewById(R.id.new_videos_toggle);
        replayCommentOnOff = (SwitchCompat) findViewById(R.id.reply_comment_toggle);
        autoPlaySwitch = (SwitchCompat) findViewById(R.id.auto_play_toggle);
        themeSwitch = (SwitchCompat) findViewById(R.id.switch_theme);
        RelativeLayout animatingView = (RelativeLayout) findViewById(R.id.change_password_parent);
        currentPassword = (EditText) findViewById(R.id.edt_current_password);
        newPassword = (EditText) findViewById(R.id.edt_new_password);
        conformPassword = (EditText) findViewById(R.id.edt_confirm_password);
        window = getWindow();
        // Drawing system bar backgrounds and clearing translucent status are both needed for the
        // setStatusBarColor call in the theme switch listener to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        changePasswordParentLayout = (LinearLayout) findViewById(R.id.change_password_animating_layout);
        notificationLinearLayout = (LinearLayout) findViewById(R.id.notify_layout);
        notificationParentLayout = (RelativeLayout) findViewById(R.id.notification_parent);
        Button changePasswordButton = (Button) findViewById(R.id.live_button);
        dropDownArrow = (ImageView) findViewById(R.id.right_arrow);
        dropDownNotifyArrow = (ImageView) findViewById(R.id.right_arrow_notify);
        changePasswordButton.setOnClickListener(this);
        animatingView.setOnClickListener(this);
        notificationParentLayout.setOnClickListener(this);
        // The password form always starts collapsed; onClick expands it when its header is tapped.
        changePasswordParentLayout.setVisibility(View.GONE);
        // Passing this as ISettingsView routes the presenter's replies to
        // notificationFlagResponse, getResponseMessage and cancelSubscribeResponse.
        iSettingsPresenter = new SettingsPresenter((ISettingsView) this);
        // A signed-out user sees only the sections that need no account: the theme and language
        // rows.
        if (!isLogged) {
            notificationParentLayout.setVisibility(View.GONE);
            autoPlayLayout.setVisibility(View.GONE);
            cancelSubscriptionParent.setVisibility(View.GONE);
            cancelSubscriptionLine.setVisibility(View.GONE);
            animatingView.setVisibility(View.GONE);
        }
        // Cached values from the last notificationFlagResponse; an empty string means none has
        // been stored yet, so the status stays empty until the server replies.
        newVideoPref = AppController.getStringPreference("notification_video", "");
        replyCommentPref = AppController.getStringPreference("notification_comment", "");
        autoPlayPref = AppController.getBooleanPreference("autoplay", false);
        subscriptionPref = AppController.getStringPreference("subscription_cancel", "");
        newVideoStatus = newVideoPref;
        replyCommentStatus = replyCommentPref;
        setLanguageChosen();
        // Example: a cached autoplay of true gives autoPlayStatus = one_text and a checked switch,
        // so the next toggle of another row still sends autoplay as enabled.
        if (autoPlayPref) {
            autoPlayStatus = context.getString(R.string.one_text);
            autoPlaySwitch.setChecked(true);
        } else {
            autoPlayStatus = context.getString(R.string.zero_text);
            autoPlaySwitch.setChecked(false);
        }
        // The switch is set here, before its listener is attached further down, so this initial
        // sync does not save the preference or trigger recreate().
        if (Utils.isDarkThemeEnabled()) {
            setAppTheme(R.style.AppThemeDark);
            themeSwitch.setChecked(true);
        } else {
            setAppTheme(R.style.AppTheme);
            themeSwitch.setChecked(false);
        }
        // Accounts from social login have no local password to change, so the whole
        // change-password header and its divider are hidden.
        if (AppController.getBooleanPreference("social_login", false)) {
            animatingView.setVisibility(View.GONE);
            changePwdLine.setVisibility(View.GONE);
        }
        passwordHide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onShowPassword();
            }
        });
        passwordHideConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onShowPasswordConfirm();
            }
        });
        passwordHideCurrent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onShowPasswordCurrent();
            }
        });
        // Cancelling goes through a confirmation dialog; only the "yes" view reaches the
        // presenter, and both choices dismiss it.
        cancelSubscriptionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingsActivity.this);
                dialog.setContentView(R.layout.activity_custom_dialog);
                dialog.show();
                final TextView yes = (TextView) dialog.findViewById(R.id.yes);
                final TextView no = (TextView) dialog.findViewById(R.id.no);
                yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        iSettingsPresenter.cancelSubscription(context);
                        dialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Example: with the switch on, a tap sets newVideoStatus to zero_text and unchecks it,
        // then sends (zero_text, replyCommentStatus, autoPlayStatus) so the other two settings are
        // resent unchanged.
        newVideosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notificationOnOff.isChecked()) {
                    newVideoStatus = context.getString(R.string.zero_text);
                    notificationOnOff.setChecked(false);
                } else {
                    newVideoStatus = context.getString(R.string.one_text);
                    notificationOnOff.setChecked(true);
                }
                getNotificationValues(newVideoStatus, replyCommentStatus, autoPlayStatus);
            }
        });
        // Same pattern as the new-videos row, but for the reply-comment status.
        replyCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayCommentOnOff.isChecked()) {
                    replyCommentStatus = context.getString(R.string.zero_text);
                    replayCommentOnOff.setChecked(false);
                } else {
                    replyCommentStatus = context.getString(R.string.one_text);
                    replayCommentOnOff.setChecked(true);
                }
                getNotificationValues(newVideoStatus, replyCommentStatus, autoPlayStatus);
            }
        });
        // Only flips the switch; saving the preference and recreating the screen are done by the
        // themeSwitch listener.
        darkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themeSwitch.isChecked()) {
                    themeSwitch.setChecked(false);
                } else {
                    themeSwitch.setChecked(true);
                }
            }
        });
        // The switch is set before autoPlayStatus here, unlike the rows above; the result sent is
        // the same toggled value.
        autoPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoPlaySwitch.isChecked()) {
                    autoPlaySwitch.setChecked(false);
                    autoPlayStatus = context.getString(R.string.zero_text);
                } else {
                    autoPlaySwitch.setChecked(true);
                    autoPlayStatus = context.getString(R.string.one_text);
                }
                getNotificationValues(newVideoStatus, replyCommentStatus, autoPlayStatus);
            }
        });
        // Stores the choice under "dark_theme" and then recreates, so the new onCreate picks the
        // theme again from Utils.isDarkThemeEnabled.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setIsNightModeEnabled(isChecked);
                if (isChecked) {
                    setAppTheme(R.style.AppThemeDark);
                    // For dark mode the system UI flags are reset to 0 and the status bar gets the
                    // dark toolbar color before the screen is rebuilt.
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setStatusBarColor(ContextCompat.getColor(SettingsActivity.this,
                            R.color.home_toolbar_color_dark));
                } else {
                    setAppTheme(R.style.AppTheme);
                }
                recreate();
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showlanguagePopup();
            }
        });
    }

    /**
     * Matches the saved code case-insensitively against the three code resources; if none matches,
     * the button keeps the text from the layout.
     */
    private void setLanguageChosen() {
        if (context.getString(R.string.english_code).equalsIgnoreCase(languageSaved)) {
            languageButton.setText("English");
        } else if (context.getString(R.string.hindi_code).equalsIgnoreCase(languageSaved)) {
            languageButton.setText("\u0939\u093f\u0902\u0926\u0940");
        } else if (context.getString(R.string.french_code).equalsIgnoreCase(languageSaved)) {
            languageButton.setText("fran\u00e7ais");
        }
    }

    /**
     * The list items come from the languages array resource, and the click handler maps positions
     * 0, 1 and 2 to "en", "hi" and "fr", so the array order must match.
     */
    private void showlanguagePopup() {
        final String[] languages;
        languages = getResources().getStringArray(R.array.languages);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.popup_menu, R.id.details, languages);
        final ListPopupWindow lpw = new ListPopupWindow(context);
        lpw.setContentWidth(ListPopupWindow.WRAP_CONTENT);
        lpw.setAdapter(adapter);
        lpw.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Modal, so a touch outside the popup closes it instead of reaching the views below.
        lpw.setModal(true);
        lpw.setAnchorView(languageButton);
        lpw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past 2 changes no locale, but the user data is still refetched and
                // the popup dismissed.
                if (position == 0) {
                    language = "en";
                    changeLocale(language);
                } else if (position == 1) {
                    language = "hi";
                    changeLocale(language);
                } else if (position == 2) {
                    language = "fr";
                    changeLocale(language);
                }
                // Clears and reloads the shared user data so the broadcast in
                // setHomeBannerResponse can tell other screens to refresh after the language
                // change.
                getHomeBannerResponse();
                lpw.dismiss();
            }
        });
        lpw.show();
    }

    /**
     * Called only when the activity is rebuilt from saved state, which happens before onResume, so
     * onResume can tell a recreate from a fresh start.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        recreate = true;
        // Returns result code 786 to whichever activity started this one.
        setResult(786);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        // On a fresh start, a signed-in user's notification settings are requested with three
        // empty values; after a recreate, the switches are rebuilt from cached preferences without
        // a network call.
        if (!recreate) {
            if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
                if (isLogged) {
                    iSettingsPresenter.notificationStatus(SettingsActivity.this,
                            "", "", "");
                }
            }
        } else {
            if (context.getString(R.string.one_text).equalsIgnoreCase(newVideoPref)) {
                notificationOnOff.setChecked(true);
            } else {
                notificationOnOff.setChecked(false);
            }
            if (context.getString(R.string.one_text).equalsIgnoreCase(replyCommentPref)) {
                replayCommentOnOff.setChecked(true);
            } else {
                replayCommentOnOff.setChecked(false);
            }
            // The cancel-subscription row stays visible only while the cached
            // "subscription_cancel" value equals one_text.
            if (!context.getString(R.string.one_text).equalsIgnoreCase(subscriptionPref)) {
                cancelSubscriptionParent.setVisibility(View.GONE);
                cancelSubscriptionLine.setVisibility(View.GONE);
            }
        }

        super.onResume();
    }

    /**
     * Persists the dark-theme choice under the "dark_theme" key before the themeSwitch listener
     * recreates the screen.
     */
    private void setIsNightModeEnabled(boolean isNightModeEnabled) {
        AppController.storeBooleanPreferences("dark_theme", isNightModeEnabled);
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    /**
     * Shared handler for the views registered with this listener in onCreate: the change-password
     * header, the submit button and the notification header.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_password_parent) {
            // Rotation 90 marks a collapsed section and 270 an expanded one; the divider under the
            // header shows only while collapsed.
            if (changePasswordParentLayout.getVisibility() == View.VISIBLE) {
                changePasswordParentLayout.setVisibility(View.GONE);
                changePwdLine.setVisibility(View.VISIBLE);
                dropDownArrow.setRotation(90);
            } else {
                changePasswordParentLayout.setVisibility(View.VISIBLE);
                changePwdLine.setVisibility(View.GONE);
                dropDownArrow.setRotation(270);
            }
        } else if (v.getId() == R.id.live_button) {
            getPasswords();
        } else if (v.getId() == R.id.notification_parent) {
            // Expanding the notification section also shows the reply divider, which is hidden
            // again on collapse.
            if (notificationLinearLayout.getVisibility() == View.VISIBLE) {
                notificationLinearLayout.setVisibility(View.GONE);
                notificationLine.setVisibility(View.VISIBLE);
                replyLine.setVisibility(View.GONE);
                dropDownNotifyArrow.setRotation(90);
            } else {
                notificationLinearLayout.setVisibility(View.VISIBLE);
                notificationLine.setVisibility(View.GONE);
                replyLine.setVisibility(View.VISIBLE);
                dropDownNotifyArrow.setRotation(270);
            }
        }
    }

    /**
     * All three fields are trimmed before sending, and the EditText views are passed along too;
     * when offline, a short message is shown besides the dialog from the network check.
     */
    private void getPasswords() {
        if (Utils.checkNetworkAndShowDialog(this)) {
            iSettingsPresenter.changePasswordValues(this, currentPassword.getText().
                            toString().trim(), newPassword.getText().toString().trim(),
                    conformPassword.getText().toString().trim(), currentPassword, newPassword,
                    conformPassword);
        } else {
            Logger.showShortMessage(this, getApplicationContext().getString(R.string.check_internet));
        }
    }


    /**
     * The flag flips in both branches, so taps alternate between masked and plain text; the
     * selection is moved to the end of the text after each change so typing continues at the end.
     */
    private void onShowPassword() {
        if (isPasswordShow) {
            newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_hide);
            newPassword.setSelection(newPassword.getText().length());
            isPasswordShow = !isPasswordShow;
        } else {
            // HideReturnsTransformationMethod shows the characters as typed.
            newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_show);
            newPassword.setSelection(newPassword.getText().length());
            isPasswordShow = !isPasswordShow;

        }
    }

    /**
     * Same toggle as onShowPassword, for the confirm field and its own flag and icon.
     */
    private void onShowPasswordConfirm() {
        if (isPasswordShowConfirm) {
            conformPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHideConfirm.setImageResource(R.drawable.ic_password_hide);
            conformPassword.setSelection(conformPassword.getText().length());
            isPasswordShowConfirm = !isPasswordShowConfirm;
        } else {
            conformPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHideConfirm.setImageResource(R.drawable.ic_password_show);
            conformPassword.setSelection(conformPassword.getText().length());
            isPasswordShowConfirm = !isPasswordShowConfirm;

        }
    }

    /**
     * Same toggle as onShowPassword, for the current-password field and its own flag and icon.
     */
    private void onShowPasswordCurrent() {
        if (isPasswordShowCurrent) {
            currentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHideCurrent.setImageResource(R.drawable.ic_password_hide);
            currentPassword.setSelection(currentPassword.getText().length());
            isPasswordShowCurrent = !isPasswordShowCurrent;
        } else {
            currentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHideCurrent.setImageResource(R.drawable.ic_password_show);
            currentPassword.setSelection(currentPassword.getText().length());
            isPasswordShowCurrent = !isPasswordShowCurrent;

        }
    }

    /**
     * Sends the three status strings in the order new video, reply comment, autoplay; when there
     * is no network, nothing is sent and the toggled switch stays as it is.
     */
    private void getNotificationValues(String toggle_one, String toggle_two, String toggle_three) {
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            iSettingsPresenter.notificationStatus(SettingsActivity.this,
                    toggle_one, toggle_two, toggle_three);
        }
    }

    @Override
    public void onInternetFailure(String msg) {

    }

    /**
     * Reply to the fetch started in getHomeBannerResponse; the success flag is not checked before
     * the user data is stored.
     */
    @Override
    public void onSuccessLoadBanner(boolean isSuccess, UserResponse response) {
        setHomeBannerResponse(response);
    }

    @Override
    public void onApiFailure(String msg, Response<UserResponse> response) {

    }

    /**
     * Stores the user details and a "Success" status in the shared HomeBannerResponse instance,
     * then sends the local "home_api" broadcast so receivers in this process can reload from it.
     */
    private void setHomeBannerResponse(UserResponse response) {
        HomeBannerResponse.getInstance().setUser(response.getUserDetails());
        HomeBannerResponse.getInstance().setStatus("Success");
        Intent intent = new Intent("home_api");
        LocalBroadcastManager.getInstance(this).
                sendBroadcast(intent);
    }

    /**
     * The stored user is cleared first so nothing reads the old language's data while the new
     * request is running.
     */
    private void getHomeBannerResponse() {
        HomeBannerResponse.getInstance().setUser(null);
        HomePresenter homePresenter = new HomePresenter(this);
        homePresenter.onGetBannerResult(SettingsActivity.this);
    }

    @Override
    public void onSendToModel(boolean isSuccess, UserResponse response, String msg) {

    }

    @Override
    public void onFavouriteSuccess(String msg, boolean addFav, int videoId) {

    }

    @Override
    public void onFollowSuccess(String msg, int id) {


    }

    @Override
    public void onUnFollowSuccess(String msg, int id) {

    }

    /**
     * Runs after a password-change reply: all fields are cleared and the form collapses with its
     * arrow reset, whatever the message says.
     */
    @Override
    public void getResponseMessage(String msg) {
        currentPassword.getText().clear();
        newPassword.getText().clear();
        conformPassword.getText().clear();
        changePasswordParentLayout.setVisibility(View.GONE);
        dropDownArrow.setRotation(90);
        Logger.showShortMessage(this, msg);
    }

    @Override
    public void notificationFlagResponse(boolean isSuccess, Response<UserResponse> response) {
        if (isSuccess) {
            NotificationSetting notificationSetting =
                    response.body().getUserDetails().getNotificationSetting();
            newVideoStatus = notificationSetting.getNewVideo();
            replyCommentStatus = notificationSetting.getReplyComment();
            autoPlayStatus = notificationSetting.getAutoPlay();
            isSubscribedStatus = notificationSetting.getIsSubscribed();
            if (!isSubscribedStatus.equalsIgnoreCase(context.getString(R.string.one_text))) {
                cancelSubscriptionParent.setVisibility(View.GONE);
                cancelSubscriptionLine.setVisibility(View.GONE);
            }
            // Any autoplay value other than zero_text counts as enabled, so a value of one_text
            // gives autoPlayStatusBoolean = true.
            autoPlayStatusBoolean = !notificationSetting.getAutoPlay().
                    equals(context.getString(R.string.zero_text));
            AppController.storeStringPreferences("notification_video", newVideoStatus);
            AppController.storeStringPreferences("notification_comment", replyCommentStatus);
            AppController.storeBooleanPreferences("autoplay", autoPlayStatusBoolean);
            AppController.storeStringPreferences("subscription_cancel", isSubscribedStatus);
        } else {
            NotificationSetting notificationSetting =
                    response.body().getUserDetails().getNotificationSetting();
            newVideoStatus = notificationSetting.getNewVideo();
            replyCommentStatus = notificationSetting.getReplyComment();
            autoPlayStatus = notificationSetting.getAutoPlay();
            isSubscribedStatus = notificationSetting.getIsSubscribed();
            autoPlayStatusBoolean = !notificationSetting.getAutoPlay().
                    equals(context.getString(R.string.zero_text));
            AppController.storeStringPreferences("notification_video", newVideoStatus);
            AppController.storeStringPreferences("notification_comment", replyCommentStatus);
            AppController.storeBooleanPreferences("autoplay", autoPlayStatusBoolean);
            AppController.storeStringPreferences("subscription_cancel", isSubscribedStatus);

            if (!isSubscribedStatus.equalsIgnoreCase(context.getString(R.string.one_text))) {
                cancelSubscriptionParent.setVisibility(View.GONE);
                cancelSubscriptionLine.setVisibility(View.GONE);
            }
            // These checks compare against the text_one resource, while the rest of the class uses
            // one_text.
            if (newVideoStatus.equalsIgnoreCase(getString(R.string.text_one))) {
                notificationOnOff.setChecked(true);
            } else {
                notificationOnOff.setChecked(false);
            }

            if (replyCommentStatus.equalsIgnoreCase(getString(R.string.text_one))) {
                replayCommentOnOff.setChecked(true);
            } else {
                replayCommentOnOff.setChecked(false);
            }
            if (autoPlayStatus.equalsIgnoreCase(getString(R.string.text_one))) {
                autoPlaySwitch.setChecked(true);
            } else {
                autoPlaySwitch.setChecked(false);
            }
            // These listeners are attached after the switches were set above, so the initial sync
            // does not fire them; each later change keeps the matching status string in step with
            // its switch.
            notificationOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        newVideoStatus = context.getString(R.string.one_text);
                    } else {
                        newVideoStatus = context.getString(R.string.zero_text);
                    }
                }
            });
            replayCommentOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        replyCommentStatus = context.getString(R.string.one_text);
                    } else {
                        replyCommentStatus = context.getString(R.string.zero_text);
                    }
                }
            });
            autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        autoPlayStatus = context.getString(R.string.one_text);
                    } else {
                        autoPlayStatus = context.getString(R.string.zero_text);
                    }
                }
            });
        }
    }

    /**
     * Only a successful cancellation is handled: the subscription row is hidden, the server
     * message is shown, 0 is stored under "is_subscribed" and result code 102 is returned to the
     * caller.
     */
    @Override
    public void cancelSubscribeResponse(boolean isSuccess, Response<UserResponse> response) {
        if (isSuccess) {
            AppController.storeIntegerPreference("is_subscribed", 0);
            cancelSubscriptionParent.setVisibility(View.GONE);
            cancelSubscriptionLine.setVisibility(View.GONE);
            Logger.showShortMessage(context, response.body().getMessage());
            setResult(102);
        }
    }
}
