/*
 * Checks Facebook and Google sign-in from the login and sign-up screens. The system properties
 * signin.email and signin.cancel choose the account and whether sign-in is cancelled, and
 * clearAccount removes both after each test so they do not leak into the next one. The signIn
 * helper follows a request through the chain caller, social screen, SDK activity, answers each
 * step, and passes the social screen's result back to the caller. Tests then check the result
 * codes, the login preferences and the server record with its login type.
 */
package com.talranor.accounts;

import android.app.Activity;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.login.view.LoginActivity;
import com.talranor.signup.view.SignUpActivity;
import com.talranor.sociallogin.FacebookLogIn;
import com.talranor.sociallogin.GooglePlusSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static com.talranor.accounts.Accounts.click;
import static com.talranor.accounts.Accounts.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the Facebook and Google stand-ins, which answer for this device's one account. */
@RunWith(AppTestRunner.class)
public class SocialSignInTest {

    @After
    public void clearAccount() {
        System.clearProperty("signin.email");
        System.clearProperty("signin.cancel");
    }

    /** Runs the sign-in screen started for request 321 and hands its answer back to the caller. */
    private static void signIn(Activity caller, Class<? extends Activity> screen, int sdkRequest, int expectedResult) {
        // Social screens are started with request 321. sdkRequest is the code the social screen
        // uses for its SDK activity, which is answered with RESULT_OK and its own intent. Whether
        // that ends in success or cancellation is decided by the system properties, not by this
        // answer.
        IntentForResult toScreen = started(caller, 321);
        Activity social = Accounts.open(screen, toScreen);
        IntentForResult sdk = started(social, sdkRequest);
        shadowOf(social).receiveResult(sdk.intent, Activity.RESULT_OK, sdk.intent);
        // The social screen finishes asynchronously after the SDK answer, so the test waits before
        // reading its result code.
        Ui.waitFor(social::isFinishing);
        assertEquals(expectedResult, shadowOf(social).getResultCode());
        shadowOf(caller).receiveResult(toScreen.intent, expectedResult, null);
    }

    @Test
    public void facebookSignInFromLogin() {
        // The property is set before any screen is built so the sign-in uses this account.
        System.setProperty("signin.email", "social-fb@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.facebook_login);
        // A completed social sign-in returns result 1 to its caller.
        signIn(login, FacebookLogIn.class, 64206, 1);
        Ui.waitFor(login::isFinishing);

        // Login then finishes with 121 and stores the name, the login type "fb", the social id and
        // the user id from the new server account.
        assertEquals(121, shadowOf(login).getResultCode());
        assertTrue(AppController.getBooleanPreference("logged_in", false));
        assertEquals("Sam Rivers", AppController.getStringPreference("name", ""));
        assertEquals("fb", Accounts.server("social-fb@example.com").loginType);
        assertEquals("1000001", Accounts.server("social-fb@example.com").socialId);
        assertEquals(Accounts.server("social-fb@example.com").id, AppController.getIntegerPreferences("user_id", 0));
    }

    @Test
    public void googleSignInFromSignUp() {
        System.setProperty("signin.email", "social-google@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Google sign-in here starts from the sign-up screen, which login opened with request 111.
        click(login, R.id.sign_up_click);
        IntentForResult toSignUp = started(login, 111);
        SignUpActivity signUp = Accounts.open(SignUpActivity.class, toSignUp);
        click(signUp, R.id.google_login);
        signIn(signUp, GooglePlusSignIn.class, 2000, 1);
        Ui.waitFor(signUp::isFinishing);

        // Sign-up finishes with RESULT_OK, and login turns that into 121, as it does on the email
        // path.
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("google+", Accounts.server("social-google@example.com").loginType);
        assertEquals(Accounts.server("social-google@example.com").id, AppController.getIntegerPreferences("user_id", 0));
        shadowOf(login).receiveResult(toSignUp.intent, Activity.RESULT_OK, null);
        assertEquals(121, shadowOf(login).getResultCode());
    }

    @Test
    public void cancelledSignInGivesNoLogin() {
        System.setProperty("signin.email", "social-cancel@example.com");
        // With signin.cancel set, both social screens return RESULT_CANCELED even though their SDK
        // request was answered with RESULT_OK.
        System.setProperty("signin.cancel", "true");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.facebook_login);
        signIn(login, FacebookLogIn.class, 64206, Activity.RESULT_CANCELED);
        click(login, R.id.google_login);
        signIn(login, GooglePlusSignIn.class, 2000, Activity.RESULT_CANCELED);
        // The pause gives any stray request time to arrive before checking that no login and no
        // account exist.
        Ui.idle(500);

        assertFalse(login.isFinishing());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
        assertNull(Accounts.server("social-cancel@example.com"));
    }

    /** The sign-up screen logs in at once with a social account the sign-in screen stored earlier. */
    @Test
    public void storedSocialSignInLogsInWhenSignUpOpens() {
        System.setProperty("signin.email", "social-stored@example.com");
        Activity earlier = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        click(earlier, R.id.google_login);
        // The helper is not used here: the Google screen's result is never passed back to the
        // earlier sign-up screen, so only the stored social_login flag carries the sign-in
        // forward.
        IntentForResult toGoogle = started(earlier, 321);
        GooglePlusSignIn google = Accounts.open(GooglePlusSignIn.class, toGoogle);
        IntentForResult sdk = started(google, 2000);
        shadowOf(google).receiveResult(sdk.intent, Activity.RESULT_OK, sdk.intent);
        assertTrue(AppController.getBooleanPreference("social_login", false));

        // A new sign-up screen reads that stored flag when it is created, logs in and finishes
        // with RESULT_OK without any tap.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        Ui.waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("google+", Accounts.server("social-stored@example.com").loginType);
    }
}
