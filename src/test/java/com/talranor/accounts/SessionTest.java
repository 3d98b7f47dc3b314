/*
 * Covers how a session starts and ends. Tests check the device token that login, sign-up and a
 * token refresh send to the server, what Utils.logOut clears and which screen it opens next, and
 * how a 401 from the server ends the session. State is seeded either through the Store helpers or
 * by writing the "logged_in" and "login_user_access_token" preferences directly. Results are read
 * back from the Store and from AppController preferences, with asynchronous steps awaited through
 * Ui.waitFor.
 */
package com.talranor.accounts;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talranor.AppTestRunner;
import com.talranor.FireBaseReceiver;
import com.talranor.R;
import com.talranor.SplashActivity;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.login.view.LoginActivity;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.profile.view.ProfileEditActivity;
import com.talranor.signup.view.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;

import static com.talranor.accounts.Accounts.click;
import static com.talranor.accounts.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device token the messaging services hand the app, and signing out. */
@RunWith(AppTestRunner.class)
public class SessionTest {

    /** The instance-id token made at the app's start goes with the login; a new token reaches the server. */
    @Test
    public void deviceTokenGoesWithLoginAndRefresh() {
        Store.User user = Accounts.user("Dev Token", "device@example.com");
        // The splash screen is set up before signing in, so a token already exists when the login
        // request is sent.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.signIn("device@example.com");
        assertNotNull(user.deviceToken);
        // The server's copy must equal the token FirebaseInstanceId hands out in this process.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.deviceToken);

        // The preference is written as soon as onNewToken returns, while the server copy is only
        // awaited afterwards, because the update request runs asynchronously.
        Robolectric.setupService(FireBaseReceiver.class).onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", AppController.getStringPreference("mobile_device_id", ""));
        Ui.waitFor(() -> "fcm-token-2".equals(user.deviceToken));
    }

    /** Signing out (and a 401) keeps the device token: the next login and sign-up send it. */
    @Test
    public void deviceTokenKeptThroughSignOut() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.signIn("token-first@example.com");
        // logOut is given a freshly set-up MainActivity as its caller.
        Utils.logOut(Robolectric.buildActivity(MainActivity.class).setup().get());
        Ui.signIn("token-second@example.com");
        // The token is read after signing out; finding it on the second account's server record
        // shows that logOut did not reset it.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, Accounts.server("token-second@example.com").deviceToken);

        // Replacing the access token with one the server does not know makes the profile screen's
        // load fail with 401. The cleared logged_in flag is the sign that the session was dropped.
        AppController.storeStringPreferences("login_user_access_token", "expired-token");
        Robolectric.buildActivity(ProfileEditActivity.class).setup();
        Ui.waitFor(() -> !AppController.getBooleanPreference("logged_in", false));
        // A sign-up after that forced sign-out must still send the same token.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edit_username, "Tia Token");
        type(signUp, R.id.edit_email_id, "token-new@example.com");
        type(signUp, R.id.edit_mobile_no, "5550100300");
        type(signUp, R.id.edit_password, "secret123");
        click(signUp, R.id.button_sign_up);
        // Sign-up runs asynchronously, so the test waits for the account to exist before reading
        // its token.
        Ui.waitFor(() -> Accounts.server("token-new@example.com") != null);
        assertEquals(token, Accounts.server("token-new@example.com").deviceToken);
    }

    @Test
    public void signOutReturnsToLoggedOutMain() {
        Accounts.user("Sid Signout", "signout@example.com");
        Ui.signIn("signout@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notify view is visible only while signed in; the restarted screen below hides it.
        assertTrue(Accounts.visible(main, R.id.notify));

        Utils.logOut(main);
        // logOut finishes the caller, clears logged_in and the access token, and restarts
        // MainActivity with exactly CLEAR_TASK and NEW_TASK.
        assertTrue(main.isFinishing());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
        assertEquals("", AppController.getStringPreference("login_user_access_token", ""));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        // Building the activity from the restart intent shows the signed-out main screen.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(Accounts.visible(fresh, R.id.notify));
    }

    /** A session the server no longer knows (401) is cleared and the login screen opens. */
    @Test
    public void unknownSessionAsksToSignInAgain() {
        // The session is faked through preferences alone, so the server knows no such user or
        // token.
        AppController.storeBooleanPreferences("logged_in", true);
        AppController.storeStringPreferences("login_user_access_token", "expired-token");
        ProfileEditActivity profile = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        Ui.waitFor(() -> "Unauthenticated.".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen is started for result with request 222.
        assertEquals(LoginActivity.class.getName(), Accounts.started(profile, 222).intent.getComponent().getClassName());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
    }
}
