/*
 * Tests SettingsActivity opened from MainActivity's menu tab with the intent the menu sends, so
 * that the result of a finished settings screen can be fed back to main. Toggles and password
 * changes are checked both on screen and in the server store's User, through its notify map and
 * password. The subscription test checks that cancelling is reflected in the menu. The logged-out
 * test checks which sections are hidden and that theme and language changes recreate the screen.
 * main and request are set when the settings screen is opened and read later when its result is
 * delivered.
 */
package com.talranor.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.home.model.HomeBannerResponse;
import com.talranor.menu.MenuTab;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.settings.view.SettingsActivity;
import com.talranor.subcategory.Browse;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vodserver.Store;
import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private IntentForResult request;

    /**
     * The controller is returned rather than the activity, because after a theme or language
     * change the test reads controller.get() again to reach the current screen.
     */
    private ActivityController<SettingsActivity> openFromMenu() {
        main = MenuTab.start();
        MenuTab.show(main);
        request = MenuTab.open(main, "Settings");
        return Robolectric.buildActivity(SettingsActivity.class, request.intent).setup();
    }

    private static boolean checked(SettingsActivity settings, int id) {
        return ((SwitchCompat) settings.findViewById(id)).isChecked();
    }

    /**
     * isShown is false when the view or any ancestor is not visible, so a hidden parent section
     * also counts as not shown.
     */
    private static boolean shown(SettingsActivity settings, int id) {
        return settings.findViewById(id).isShown();
    }

    private static void changePassword(SettingsActivity settings, String current, String password, String confirm) {
        ((EditText) settings.findViewById(R.id.edt_current_password)).setText(current);
        ((EditText) settings.findViewById(R.id.edt_new_password)).setText(password);
        ((EditText) settings.findViewById(R.id.edt_confirm_password)).setText(confirm);
        // The button submits the three fields, and 300 ms of idle lets the checks or the request
        // run.
        settings.findViewById(R.id.live_button).performClick();
        Ui.idle(300);
    }

    @Test
    public void switchesComeFromTheServerAndTogglesAndPasswordChangeAreSaved() {
        Ui.signIn("settings@example.com");
        Store.User user = VodServer.shared().store().byEmail("settings@example.com");
        // reply_comment is set off on the server before opening, so an unchecked switch proves the
        // screen takes its values from the server.
        user.notify.put("reply_comment", "0");
        SettingsActivity settings = openFromMenu().get();
        // new_videos turning on is the sign that the server's settings have reached the switches.
        Ui.waitFor(() -> checked(settings, R.id.new_videos_toggle));
        assertFalse(checked(settings, R.id.reply_comment_toggle));
        assertTrue(checked(settings, R.id.auto_play_toggle));
        assertFalse(shown(settings, R.id.cancel_subscription_parent));

        // Each tap flips its switch and writes that setting on the server: reply_comment to "1",
        // then auto_play to "0", while new_video is left at "1".
        settings.findViewById(R.id.reply_comment_layout).performClick();
        Ui.waitFor(() -> "1".equals(user.notify.get("reply_comment")));
        assertTrue(checked(settings, R.id.reply_comment_toggle));
        Ui.idle(300);
        settings.findViewById(R.id.auto_play_layout).performClick();
        Ui.waitFor(() -> "0".equals(user.notify.get("auto_play")));
        assertEquals("1", user.notify.get("new_video"));

        settings.findViewById(R.id.change_password_parent).performClick();
        // secret123 is the account's starting password, as the failed change in the last test also
        // shows.
        changePassword(settings, "secret123", "newpass1", "newpass1");
        Ui.waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", user.password);
        // After a successful change the password panel is hidden again.
        assertFalse(shown(settings, R.id.change_password_animating_layout));
    }

    @Test
    public void cancellingTheSubscriptionTakesTheUserBackToTheMenu() throws Exception {
        Ui.signIn("settingsplan@example.com");
        // A paid user subscribes to plan 2 through the REST client, and the menu tab then shows
        // "Yearly".
        VodServer.shared().store().markPaid("settingsplan@example.com");
        Map<String, String> plan = new HashMap<>();
        plan.put("subscription_plan_id", "2");
        AppController.getRestClient().getVplayServices().subscribePlan(plan).execute();
        main = MenuTab.start();
        MenuTab.show(main);
        Ui.waitFor(() -> Ui.texts(MenuTab.shown(main).getView()).contains("Yearly"));
        request = MenuTab.open(main, "Settings");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        // The screen stores subscription_cancel as "1" once it learns a plan can be cancelled, and
        // only then is the cancel section shown.
        Ui.waitFor(() -> "1".equals(AppController.getStringPreference("subscription_cancel", "")));
        assertTrue(shown(settings, R.id.cancel_subscription_parent));

        settings.findViewById(R.id.cancel_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();
        Ui.waitFor(() -> "Subscription cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(settings, R.id.cancel_subscription_parent));
        // The read defaults to 1, so getting 0 means the cancellation really wrote is_subscribed.
        assertEquals(0, (int) AppController.getIntegerPreferences("is_subscribed", 1));

        settings.finish();
        // The result is delivered to main by hand, and after 300 ms the menu must no longer show
        // the plan.
        shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(), null);
        Ui.idle(300);
        assertFalse(Ui.texts(MenuTab.shown(main).getView()).contains("Yearly"));
    }

    @Test
    public void loggedOutThemeAndLanguageRecreateAndRebuildTheTabs() {
        // With no user signed in, the notification, auto play, password and subscription sections
        // are all hidden.
        ActivityController<SettingsActivity> controller = openFromMenu();
        SettingsActivity settings = controller.get();
        assertFalse(shown(settings, R.id.notification_parent));
        assertFalse(shown(settings, R.id.auto_play_layout));
        assertFalse(shown(settings, R.id.change_password_parent));
        assertFalse(shown(settings, R.id.cancel_subscription_parent));

        settings.findViewById(R.id.dark_layout).performClick();
        Ui.idle(300);
        // The read defaults to true, so false means the tap wrote dark_theme off; the screen is
        // then rebuilt with the switch unchecked.
        assertFalse(AppController.getBooleanPreference("dark_theme", true));
        SettingsActivity light = controller.get();
        assertFalse(checked(light, R.id.switch_theme));

        Locale before = Locale.getDefault();
        light.findViewById(R.id.language_layout).performClick();
        Ui.idle(300);
        // The language list opens in its own window, which is the last view added to the window
        // manager; row 2 is French.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(light.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView languages = Browse.find(windows.get(windows.size() - 1));
        languages.performItemClick(languages.getChildAt(2), 2, 2);
        // The home user data is cleared as soon as the language is picked, and it is filled again
        // once it reloads in the new language.
        assertNull(HomeBannerResponse.getInstance().getUser());
        Ui.waitFor(() -> HomeBannerResponse.getInstance().getUser() != null);
        // The JVM default locale is restored in case the pick changed it, so tests that run later
        // are not affected.
        Locale.setDefault(before);
        assertEquals("fr", AppController.getStringPreference("language", ""));
        SettingsActivity french = controller.get();
        assertEquals("fran\u00e7ais", ((TextView) french.findViewById(R.id.language_button)).getText().toString());

        french.finish();
        shadowOf(main).receiveResult(request.intent, shadowOf(french).getResultCode(), null);
        Ui.idle(300);
        // Once main gets the result, its toolbar must show home_toolbar_color again.
        assertEquals(main.getResources().getColor(R.color.home_toolbar_color),
                ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void passwordChecksStopBadInputAndTheServerChecksTheCurrentOne() {
        Ui.signIn("settingspw@example.com");
        Store.User user = VodServer.shared().store().byEmail("settingspw@example.com");
        SettingsActivity settings = openFromMenu().get();
        settings.findViewById(R.id.change_password_parent).performClick();
        EditText current = settings.findViewById(R.id.edt_current_password);
        EditText password = settings.findViewById(R.id.edt_new_password);
        EditText confirm = settings.findViewById(R.id.edt_confirm_password);

        // The first three tries fail on the screen, in order: empty current password, new password
        // too short, confirmation not matching. Each puts its error on its own field.
        changePassword(settings, "", "newpass1", "newpass1");
        assertEquals(settings.getString(R.string.current_password), String.valueOf(current.getError()));
        changePassword(settings, "secret123", "short", "short");
        assertEquals(settings.getString(R.string.new_password_min_length), String.valueOf(password.getError()));
        changePassword(settings, "secret123", "newpass1", "newpass2");
        assertEquals(settings.getString(R.string.match_password), String.valueOf(confirm.getError()));
        // A wrong current password passes the screen's checks and is refused by the server, so the
        // stored password is unchanged.
        changePassword(settings, "wrongpass", "newpass1", "newpass1");
        Ui.waitFor(() -> "The current password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret123", user.password);
    }
}
