/*
 * Tests of signing in. The tests cover the email form reached from the main screen's profile icon,
 * the form's field checks, the server's refusal of a wrong password, and a refused Google sign-in
 * followed by a working email login. A successful login is checked through the stored preferences
 * and the result code sent back to the caller.
 */
package com.talranor.accounts;

import android.app.Activity;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.login.view.LoginActivity;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.sociallogin.GooglePlusSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import vodserver.Store;

import static com.talranor.accounts.Accounts.click;
import static com.talranor.accounts.Accounts.error;
import static com.talranor.accounts.Accounts.started;
import static com.talranor.accounts.Accounts.toastAfter;
import static com.talranor.accounts.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * All three tests share this server account, and Accounts.user creates it only once per JVM.
     */
    private static final String EMAIL = "login@example.com";

    @Test
    public void emailLoginFromProfileIcon() {
        Store.User user = Accounts.user("Lena Login", EMAIL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notify view is hidden before login and is expected to be visible once the login
        // result comes back.
        assertFalse(Accounts.visible(main, R.id.notify));
        click(main, R.id.img_profile);
        // The main screen opens the login screen with request code 222.
        IntentForResult toLogin = started(main, 222);
        LoginActivity login = Accounts.open(LoginActivity.class, toLogin);

        type(login, R.id.edit_username, EMAIL);
        type(login, R.id.edit_password, "secret123");
        assertEquals("Login successful", toastAfter(() -> click(login, R.id.button_login)));
        // The login screen finishes with result code 121 on success.
        assertEquals(121, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertTrue(AppController.getBooleanPreference("logged_in", false));
        assertEquals(user.id, AppController.getIntegerPreferences("user_id", 0));
        assertEquals("Lena Login", AppController.getStringPreference("name", ""));
        assertEquals(EMAIL, AppController.getStringPreference("user_email", ""));
        // Only checks that a token was stored, since the token's value comes from the server.
        assertFalse(AppController.getStringPreference("login_user_access_token", "").isEmpty());

        // Delivers the login screen's result to the main screen by hand, because Robolectric does
        // not route it between the two activities.
        shadowOf(main).receiveResult(toLogin.intent, 121, shadowOf(login).getResultIntent());
        assertTrue(Accounts.visible(main, R.id.notify));
    }

    @Test
    public void loginChecksFieldsAndShowsServerError() {
        Accounts.user("Lena Login", EMAIL);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds the email, the password, the field expected to show the error, and the
        // error text. An empty email or password and a five-character password are all refused
        // before any request is sent.
        String[][] cases = {
                {"", "secret123", "email", login.getString(R.string.email_id)},
                {"login@", "secret123", "email", login.getString(R.string.valid_email_id)},
                {EMAIL, "", "password", login.getString(R.string.password_please)},
                {EMAIL, "abc12", "password", login.getString(R.string.password_min_length)},
        };
        for (String[] c : cases) {
            type(login, R.id.edit_username, c[0]);
            type(login, R.id.edit_password, c[1]);
            click(login, R.id.button_login);
            int field = c[2].equals("email") ? R.id.edit_username : R.id.edit_password;
            assertEquals(c[3], String.valueOf(error(login, field)));
        }
        // Correct fields with a wrong password pass the local checks, so this error text comes
        // from the server.
        type(login, R.id.edit_username, EMAIL);
        type(login, R.id.edit_password, "wrong-password");
        assertEquals("Invalid email or password.", toastAfter(() -> click(login, R.id.button_login)));
        assertFalse(AppController.getBooleanPreference("logged_in", false));
        assertFalse(login.isFinishing());
    }

    /** A Google account without an email is refused; the email form then still signs in. */
    @Test
    public void emailLoginAfterRefusedSocialSignIn() {
        Accounts.user("Lena Login", EMAIL);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.google_login);
        IntentForResult toGoogle = started(login, 321);
        // With the email property set to empty, the sign-in screen gets an account with no email.
        // The property is cleared in finally so that other tests are not affected.
        System.setProperty("signin.email", "");
        GooglePlusSignIn google;
        try {
            google = Accounts.open(GooglePlusSignIn.class, toGoogle);
        } finally {
            System.clearProperty("signin.email");
        }
        // GooglePlusSignIn starts its own sign-in screen with request code 2000.
        IntentForResult signIn = started(google, 2000);
        // Returns the request intent itself as the result data for RESULT_OK.
        shadowOf(google).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        // Result code 1 is what the sign-in screen sends back even when the account has no email,
        // and the login screen then shows the refusal toast.
        assertEquals(1, shadowOf(google).getResultCode());
        assertEquals("The social sign-in details are missing.",
                toastAfter(() -> shadowOf(login).receiveResult(toGoogle.intent, 1, null)));
        assertFalse(AppController.getBooleanPreference("logged_in", false));

        type(login, R.id.edit_username, EMAIL);
        type(login, R.id.edit_password, "secret123");
        click(login, R.id.button_login);
        // Waits until the login screen closes, which only a successful login makes it do.
        Ui.waitFor(login::isFinishing);
        assertEquals(Accounts.server(EMAIL).id, AppController.getIntegerPreferences("user_id", 0));
    }
}
