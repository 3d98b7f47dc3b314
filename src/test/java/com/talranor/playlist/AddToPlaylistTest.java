/*
 * Robolectric tests of adding a home-feed video to playlists through its ⋮ menu. home() goes
 * through the splash screen into MainActivity, firstRow finds the first video row, and
 * LibraryUi.pick(0) chooses the menu's first entry. Membership is checked on the server through
 * store.ids, which lists the video ids in a user's named playlist. The second test covers a
 * signed-out user and a stored access token that the server rejects.
 */
package com.talranor.playlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.SplashActivity;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.login.view.LoginActivity;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.playlist.view.DialogPlayList;
import com.talranor.views.LoadingProgressDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;
import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AddToPlaylistTest {
    private final Store store = VodServer.shared().store();

    /** MainActivity as the splash screen opens it. */
    private static MainActivity home() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the intent the splash screen started, so it gets whatever
        // extras the splash adds.
        Intent next = Ui.waitForStarted(splash);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The home feed's first video row, whose items carry the ⋮ menu. */
    private static RecyclerView firstRow(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.main_recycler);
        // The test waits for at least two children, because child 0 of the main list is skipped
        // and child 1 holds the new-videos recycler.
        Ui.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        RecyclerView row = list.getChildAt(1).findViewById(R.id.new_videos_recycler);
        Ui.waitFor(() -> row.getChildCount() > 0);
        return row;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // The first matching dialog that is still showing is returned, or null, so the same helper
        // finds DialogPlayList and confirms the loading spinner has closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    @Test
    public void aHomeVideosMenuCreatesAPlaylistWithItTicksAndUnticksOthers() throws Exception {
        String email = "add-to-playlist@example.com";
        Ui.signIn(email);
        // "Later" is created beforehand holding video 5, so the dialog opens with one unticked
        // list.
        PlaylistTest.save("", "Later", "5");
        MainActivity main = home();
        firstRow(main).getChildAt(0).findViewById(R.id.list_more).performClick();
        LibraryUi.pick(0);
        DialogPlayList dialog = shown(DialogPlayList.class);
        RecyclerView lists = dialog.findViewById(R.id.recycler_list_playlist);
        Ui.waitFor(() -> lists.getChildCount() == 1 && shown(LoadingProgressDialog.class) == null);
        assertFalse(((CheckBox) lists.getChildAt(0)).isChecked());

        dialog.findViewById(R.id.btn_new_playlist).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        TextView name = create.findViewById(R.id.playlist_title);
        create.findViewById(R.id.save_tv).performClick();
        // Saving with an empty name shows this error and keeps the create dialog open.
        assertEquals("Please enter a playlist name", name.getError().toString());
        name.setText("Road trip");
        create.findViewById(R.id.save_tv).performClick();
        // The new playlist is listed first, at child 0, pushing "Later" to child 1.
        Ui.waitFor(() -> !create.isShowing() && lists.getChildCount() == 2);
        List<Integer> video = store.ids(email, "Road trip");
        assertEquals(1, video.size());
        assertEquals("Road trip", ((CheckBox) lists.getChildAt(0)).getText().toString());
        // The new playlist is created already holding the video, so its box is ticked.
        assertTrue(((CheckBox) lists.getChildAt(0)).isChecked());

        ((CheckBox) lists.getChildAt(1)).performClick();
        Ui.waitFor(() -> store.ids(email, "Later").size() == 2);
        // Ticking "Later" appends the video after video 5, at index 1.
        assertEquals(video.get(0), store.ids(email, "Later").get(1));
        ((CheckBox) lists.getChildAt(0)).performClick();
        // Unticking "Road trip" empties that playlist on the server.
        Ui.waitFor(() -> store.ids(email, "Road trip").isEmpty());
    }

    @Test
    public void signedOutTheMenuAsksForLoginAndAnExpiredSessionClosesTheDialogsSpinner() throws Exception {
        MainActivity main = home();
        RecyclerView row = firstRow(main);
        row.getChildAt(0).findViewById(R.id.list_more).performClick();
        LibraryUi.pick(0);
        // When signed out, the menu starts LoginActivity for a result instead of opening the
        // playlist dialog.
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(shown(DialogPlayList.class));

        Ui.signIn("expired-session@example.com");
        // The stored token is replaced with one the test server rejects.
        AppController.storeStringPreferences("login_user_access_token", "expired");
        row.getChildAt(0).findViewById(R.id.list_more).performClick();
        LibraryUi.pick(0);
        Ui.waitFor(() -> "Unauthenticated.".equals(ShadowToast.getTextOfLatestToast()));
        // After the "Unauthenticated." toast the dialog's spinner is gone, and the login screen is
        // started again.
        assertNull(shown(LoadingProgressDialog.class));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
