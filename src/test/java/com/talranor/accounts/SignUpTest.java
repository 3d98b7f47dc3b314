/*
 * Checks sign-up through the form. One test reaches the form from the login screen, chooses a
 * country and registers, then checks the Store record, the login preferences and the result that
 * login passes on. The other test runs invalid entries through the form, each of which must raise
 * an error on its field without reaching the server, and then tries an email that is already
 * registered. The fill helper types all four fields each time, so every case starts from a
 * complete form.
 */
package com.talranor.accounts;

import android.app.Activity;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.login.view.LoginActivity;
import com.talranor.signup.view.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import vodserver.Store;

import static com.talranor.accounts.Accounts.click;
import static com.talranor.accounts.Accounts.error;
import static com.talranor.accounts.Accounts.started;
import static com.talranor.accounts.Accounts.toastAfter;
import static com.talranor.accounts.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SignUpTest {

    private static void fill(Activity signUp, String name, String email, String mobile, String password) {
        type(signUp, R.id.edit_username, name);
        type(signUp, R.id.edit_email_id, email);
        type(signUp, R.id.edit_mobile_no, mobile);
        type(signUp, R.id.edit_password, password);
    }

    @Test
    public void signUpFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.sign_up_click);
        // The login screen starts sign-up for result with request 111, and toSignUp keeps that
        // intent for the reply.
        IntentForResult toSignUp = started(login, 111);
        SignUpActivity signUp = Accounts.open(SignUpActivity.class, toSignUp);
        fill(signUp, "Nia Newcomer", "signup@example.com", "5550100200", "secret123");
        click(signUp, R.id.cpp);
        // Item 1 is the second country in the picker; the Store record shows it is United States
        // with code 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // toastAfter runs the click and returns the text of the toast it raised.
        assertEquals("Registered successfully", toastAfter(() -> click(signUp, R.id.button_sign_up)));

        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        Store.User user = Accounts.server("signup@example.com");
        assertEquals("Nia Newcomer", user.name);
        assertEquals("5550100200", user.phone);
        assertEquals("1", user.countryCode);
        assertEquals("United States", user.country);
        assertTrue(AppController.getBooleanPreference("logged_in", false));
        // The saved user_id must be the id the server gave the new account.
        assertEquals(user.id, AppController.getIntegerPreferences("user_id", 0));
        // Handing RESULT_OK back to login makes login finish with its own result 121.
        shadowOf(login).receiveResult(toSignUp.intent, Activity.RESULT_OK, null);
        assertEquals(121, shadowOf(login).getResultCode());
    }

    @Test
    public void signUpChecksFieldsAndRefusesTakenEmail() {
        // Registers an account beforehand so its email counts as taken.
        Accounts.user("Earlier User", "signup-taken@example.com");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each row holds name, email, mobile, password, the id of the view that should carry the
        // error, and that error's string.
        Object[][] cases = {
                {"", "signup-new@example.com", "5550100200", "secret123", R.id.edit_username, R.string.username},
                {"Nia", "signup-new@", "5550100200", "secret123", R.id.edit_email_id, R.string.valid_email_id},
                {"Nia", "signup-new@example.com", "55501", "secret123", R.id.edit_mobile_no, R.string.valid_mobile_number},
                {"Nia", "signup-new@example.com", "5550100200", "abc", R.id.edit_password, R.string.password_min_length},
        };
        for (Object[] c : cases) {
            fill(signUp, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            click(signUp, R.id.button_sign_up);
            // String.valueOf turns a missing error into "null", so the check fails instead of
            // throwing.
            assertEquals(signUp.getString((Integer) c[5]), String.valueOf(error(signUp, (Integer) c[4])));
        }
        // The pause gives any request that was sent by mistake time to reach the server before
        // checking that no account was made.
        Ui.idle(500);
        assertNull(Accounts.server("signup-new@example.com"));

        fill(signUp, "Nia", "signup-taken@example.com", "5550100200", "secret123");
        // The server's refusal is shown as a toast; the screen stays open and no login is stored.
        assertEquals("The email has already been taken.", toastAfter(() -> click(signUp, R.id.button_sign_up)));
        assertFalse(signUp.isFinishing());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
    }
}
