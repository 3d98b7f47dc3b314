/*
 * Robolectric tests of the contact form, opened through the app menu and run against the shared
 * replacement server. One test sends a valid message and expects it to be stored on the server, a
 * thanks toast, cleared fields and a closed screen. The other test expects each bad field to get
 * its own error and no message to reach the server.
 */
package com.talranor.aboutus;

import android.widget.EditText;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.menu.MenuTab;
import com.talranor.navigationdrawer.view.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ContactUsTest {
    /**
     * Set by openFromMenu, so each test must call that before using field or send.
     */
    private ContactUsActivity contact;

    private void openFromMenu() {
        MainActivity main = MenuTab.start();
        MenuTab.show(main);
        // Builds the screen from the intent that the menu entry fires, so the test takes the same
        // path as a user's tap.
        contact = Robolectric.buildActivity(ContactUsActivity.class, MenuTab.open(main, "Contact Us").intent).setup().get();
        assertTrue(Ui.texts(contact.getWindow().getDecorView()).contains("Contact Us"));
    }

    private EditText field(int id) {
        return contact.findViewById(id);
    }

    private void send(String name, String email, String phone, String comment) {
        field(R.id.edit_username).setText(name);
        field(R.id.edit_email).setText(email);
        field(R.id.edit_mobile_no).setText(phone);
        field(R.id.comment_edit_text).setText(comment);
        contact.findViewById(R.id.button_submit).performClick();
        // Runs the main looper long enough for the click to be handled. The server's reply may
        // arrive later, which is why the first test also waits for the toast.
        Ui.idle(300);
    }

    @Test
    public void messageReachesTheServerAndTheFormIsCleared() {
        // The store is shared by the whole JVM, so the test records the count first rather than
        // assuming the inbox is empty.
        List<?> inbox = VodServer.shared().store().contacts;
        int before = inbox.size();
        openFromMenu();
        send("Ada Reader", "contact@example.com", "5550123456", "The subtitles are out of sync.");
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(contact.getString(R.string.thanks_message), ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.edit_username).getText().toString());
        assertEquals("", field(R.id.comment_edit_text).getText().toString());
        assertTrue(contact.isFinishing());
        // The entry at the old count is the one this test added.
        String sent = inbox.get(before).toString();
        assertTrue(sent, sent.contains("\"name\":\"Ada Reader\",\"email\":\"contact@example.com\",\"phone\":\"5550123456\","
                + "\"message\":\"The subtitles are out of sync.\""));
    }

    @Test
    public void badFieldsAreFlaggedAndNothingIsSent() throws InterruptedException {
        List<?> inbox = VodServer.shared().store().contacts;
        int before = inbox.size();
        openFromMenu();
        // Each call corrects the previous bad field and breaks the next one. The errors checked
        // are, in order, an empty name, an email with no dot part, a nine-digit phone number and a
        // comment that is only a space.
        send("", "contact@example.com", "5550123456", "Hello");
        assertEquals(contact.getString(R.string.name_contact), String.valueOf(field(R.id.edit_username).getError()));
        send("Ada Reader", "contact@example", "5550123456", "Hello");
        assertEquals(contact.getString(R.string.valid_email_id), String.valueOf(field(R.id.edit_email).getError()));
        send("Ada Reader", "contact@example.com", "555012345", "Hello");
        assertEquals(contact.getString(R.string.valid_mobile_number), String.valueOf(field(R.id.edit_mobile_no).getError()));
        send("Ada Reader", "contact@example.com", "5550123456", " ");
        assertEquals(contact.getString(R.string.message), String.valueOf(field(R.id.comment_edit_text).getError()));
        // A request would reach the server on another thread, so the test waits in real time
        // before checking that the count is unchanged.
        Thread.sleep(300);
        assertEquals(before, inbox.size());
    }
}
