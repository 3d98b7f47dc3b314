/*
 * Drives the profile edit screen under Robolectric against the test server's Store. signedIn seeds
 * a Store user and signs in, openFilled waits until the form has loaded that user's name, and each
 * test then works the views through the Accounts helpers. The first test enters from the main
 * screen's profile icon, picks and crops a picture, changes date, country and name, and checks the
 * result code, the "update_profile" broadcast, the Store user and the preferences. The second
 * checks the unsaved-changes prompt on back and each field's validation error before a valid save.
 * The returned Store.User object is read directly after the screen saves, so its fields show what
 * reached the server.
 */
package com.talranor.accounts;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.profile.view.ProfileEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import vodserver.Store;

import static com.talranor.accounts.Accounts.click;
import static com.talranor.accounts.Accounts.error;
import static com.talranor.accounts.Accounts.started;
import static com.talranor.accounts.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * Seeds a server user with a fixed phone and date of birth plus the given country fields, then
     * signs in by email. The returned object is the Store's own record, so tests can assert on its
     * fields after an update without fetching it again.
     */
    private static Store.User signedIn(String email, String countryCode, String country) {
        Store.User user = Accounts.user("Pat Profile", email);
        user.phone = "5550100300";
        user.countryCode = countryCode;
        user.country = country;
        // Uses the dd-MM-yyyy form, which is the same form the date field shows and the validation
        // cases below expect.
        user.dob = "05-03-1990";
        Ui.signIn(email);
        return user;
    }

    /**
     * Reads the current text of a view by id; the cast fails if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ProfileEditActivity openFilled() {
        ProfileEditActivity profile = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // The form fills asynchronously, so tests wait for the seeded name to appear before they
        // read or type into any field.
        Ui.waitFor(() -> text(profile, R.id.edit_username).equals("Pat Profile"));
        return profile;
    }

    @Test
    public void editProfileFromProfileIcon() throws Exception {
        Store.User user = signedIn("profile@example.com", "44", "United Kingdom");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.img_profile);
        // started takes the activity that main started for result with request 222. toProfile is
        // kept so its intent can carry the screen's result back to main at the end of the test.
        IntentForResult toProfile = started(main, 222);
        ProfileEditActivity profile = Accounts.open(ProfileEditActivity.class, toProfile);
        Ui.waitFor(() -> text(profile, R.id.edit_username).equals("Pat Profile"));
        assertEquals("5550100300", text(profile, R.id.edit_mobile_no));
        assertEquals("05-03-1990", text(profile, R.id.edit_age));
        // The country picker shows the dial code and the region together: code 44 with United
        // Kingdom appears as "+44 GB".
        assertEquals("+44 GB", text(profile, R.id.cpp));

        // Writes a real 8x8 PNG into the cache directory so the picker result points at a file
        // whose bytes can later be compared with what the server stored.
        File picture = new File(profile.getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile, R.id.select_picture);
        IntentForResult pick = started(profile, 2000);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answering the GET_CONTENT request with a file Uri makes the screen start the crop step
        // with request 203. The crop is answered with the Uri its own intent carries, so the test
        // supplies no new image.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult crop = started(profile, 203);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(crop.intent.getData()));

        click(profile, R.id.edit_age);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 6 is July and the field should read
        // 14-07-1991.
        date.updateDate(1991, 6, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle gives the date callback time to post its text to the field before it is read.
        Ui.idle(100);
        assertEquals("14-07-1991", text(profile, R.id.edit_age));
        click(profile, R.id.cpp);
        // Item 3 is the fourth entry in the country list; the assertions after the save show it is
        // France with code 33.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        type(profile, R.id.edit_username, "Pat Edited");

        // The receiver is registered before the update click so the broadcast cannot be missed.
        // The list becoming non-empty is the signal that the save has finished.
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(profile).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("update_profile"));
        click(profile, R.id.button_update_profile);
        Ui.waitFor(() -> !broadcasts.isEmpty());

        // After a successful update the screen finishes with result code 102, and that code is
        // handed back to main below.
        assertEquals(102, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());
        assertEquals("Pat Edited", user.name);
        assertEquals("14-07-1991", user.dob);
        assertEquals("33", user.countryCode);
        assertEquals("France", user.country);
        assertEquals("Pat Edited", AppController.getStringPreference("name", ""));
        assertEquals(user.picture, AppController.getStringPreference("profile_picture", ""));
        // Downloads the picture from the URL the server stored and compares its bytes with the PNG
        // written earlier. A match shows the upload carried the file unchanged through the crop
        // step.
        try (InputStream in = new URL(user.picture).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // Feeding result 102 to MainActivity for the original request leaves the signed-in notify
        // view visible.
        shadowOf(main).receiveResult(toProfile.intent, 102, null);
        assertTrue(Accounts.visible(main, R.id.notify));
    }

    @Test
    public void profileChecksFieldsAndAsksBeforeLeavingChanges() {
        // Seeds India and code 91 so the final save can show that the country fields came through
        // untouched.
        Store.User user = signedIn("profile-checks@example.com", "91", "India");
        ProfileEditActivity leaving = openFilled();
        // Changing a single field is enough to make the back press ask before leaving.
        type(leaving, R.id.edit_mobile_no, "5550100999");
        leaving.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(leaving.getString(R.string.profile_update_changes), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button leaves without saving: the screen finishes and the Store phone keeps
        // its seeded value.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle(100);
        assertTrue(leaving.isFinishing());
        assertEquals("5550100300", user.phone);

        // A fresh screen is opened because the first one has finished.
        ProfileEditActivity profile = openFilled();
        // Both dates come from today's calendar in dd-MM-yyyy form. The day goes up by one for
        // tomorrow, then down by two for yesterday; for example, from the 10th it becomes the 11th
        // and then the 9th.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -2);
        String yesterday = format.format(day.getTime());
        // Each row holds username, mobile, date of birth, the id of the view that should carry the
        // error, and that error's string. The rows cover an empty name, a two-letter name, a
        // five-digit mobile, a year-first date and a future date.
        Object[][] cases = {
                {"", "5550100300", "05-03-1990", R.id.edit_username, R.string.username},
                {"Al", "5550100300", "05-03-1990", R.id.edit_username, R.string.usernamelength},
                {"Pat Profile", "55501", "05-03-1990", R.id.edit_mobile_no, R.string.valid_mobile_number},
                {"Pat Profile", "5550100300", "1990-03-05", R.id.edit_age, R.string.dob_is_valid},
                {"Pat Profile", "5550100300", tomorrow, R.id.edit_age, R.string.dob_is_valid},
        };
        // All three fields are retyped for each row, so only the row's one bad value differs from
        // a valid form. String.valueOf turns a missing error into "null", so the assertion fails
        // instead of throwing.
        for (Object[] c : cases) {
            type(profile, R.id.edit_username, (String) c[0]);
            type(profile, R.id.edit_mobile_no, (String) c[1]);
            type(profile, R.id.edit_age, (String) c[2]);
            click(profile, R.id.button_update_profile);
            assertEquals(profile.getString((Integer) c[4]), String.valueOf(error(profile, (Integer) c[3])));
        }
        // No case saved anything, so the screen is still open.
        assertFalse(profile.isFinishing());

        // Only the date changes from the last case, which makes the form valid. Waiting for the
        // screen to finish is the signal that the save went through.
        type(profile, R.id.edit_age, yesterday);
        click(profile, R.id.button_update_profile);
        Ui.waitFor(profile::isFinishing);
        assertEquals(yesterday, user.dob);
        assertEquals("91", user.countryCode);
        assertEquals("India", user.country);
    }
}
