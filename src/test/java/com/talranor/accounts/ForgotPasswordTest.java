/*
 * Tests of the password-reset screen. Reached from the login screen's link, it sends a registered
 * email to the server, shows the server's confirmation as a toast and closes. An empty, malformed
 * or unknown email keeps the screen open.
 */
package com.talranor.accounts;

import android.content.Intent;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.forgotpassword.views.ForgotPasswordActivity;
import com.talranor.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.talranor.accounts.Accounts.click;
import static com.talranor.accounts.Accounts.error;
import static com.talranor.accounts.Accounts.toastAfter;
import static com.talranor.accounts.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void resetLinkFromLogin() {
        // The account must exist on the server, or the server's confirmation text would not be
        // returned.
        Accounts.user("Fay Forgetful", "forgot@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_forgotPassword);
        // The intent the login screen started is used as it is, so any extras it carries reach the
        // reset screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        type(forgot, R.id.edit_email_id, "forgot@example.com");
        assertEquals("We have e-mailed your password reset link to forgot@example.com",
                toastAfter(() -> click(forgot, R.id.button_reset_password)));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void resetChecksEmailAndShowsServerError() {
        // Built with no intent, which checks that the screen also works when it is started on its
        // own.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        click(forgot, R.id.button_reset_password);
        assertEquals(forgot.getString(R.string.email_id), String.valueOf(error(forgot, R.id.edit_email_id)));
        type(forgot, R.id.edit_email_id, "forgot-at-example");
        click(forgot, R.id.button_reset_password);
        assertEquals(forgot.getString(R.string.valid_email_id), String.valueOf(error(forgot, R.id.edit_email_id)));

        // This address is well formed but not registered, so it passes the local checks, reaches
        // the server, and the server's error comes back as the toast.
        type(forgot, R.id.edit_email_id, "nobody@example.com");
        assertEquals("We can't find a user with that e-mail address.",
                toastAfter(() -> click(forgot, R.id.button_reset_password)));
        assertFalse(forgot.isFinishing());
    }
}
