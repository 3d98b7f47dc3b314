/*
 * Drives the playlist screens under Robolectric against the shared VodServer, seeding playlists
 * through the app's own REST client with save and then checking both the screen and the server
 * store. The first test pages through a user's playlists, renames one, deletes another and opens
 * one. The second pages through one playlist's videos, toggles a favourite, removes videos, and
 * checks that a video starts in playlist mode. Each test signs in with its own email and reads the
 * store by that email, and later steps rely on the row positions and counts left by earlier ones.
 */
package com.talranor.playlist;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.playlist.view.PlaylistItemActivity;
import com.talranor.playlistdetailpage.view.PlaylistDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import vodserver.Store;
import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h300dp")
public class PlaylistTest {
    /**
     * This is the server-side data the app talks to, read directly so the assertions see what the
     * app actually sent.
     */
    private final Store store = VodServer.shared().store();

    /** Saves a playlist as the add-to-playlist dialog does: a new one, or videos added to one. */
    static void save(String id, String name, String videos) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("id", id);
        fields.put("name", name);
        fields.put("videos", videos);
        // Empty values are dropped, so an empty id sends no id and creates a new playlist, while a
        // real id adds the videos to that playlist; for example save("", "List 1", "1") sends only
        // name and videos.
        fields.values().removeIf(String::isEmpty);
        // execute() runs the call synchronously, so the playlist exists on the server before any
        // screen is opened.
        AppController.getRestClient().getVplayServices().savePlayList(fields).execute();
    }

    @Test
    public void myPlaylistsPageThroughAreRenamedRemovedAndOpened() throws Exception {
        String email = "playlists@example.com";
        Ui.signIn(email);
        // 13 playlists, each holding video 1, at six a page show as 6, then 12 after one scroll,
        // then 13 after a second.
        for (int i = 1; i <= 13; i++) {
            save("", "List " + i, "1");
        }
        PlaylistItemActivity screen = LibraryUi.open(PlaylistItemActivity.class, Constants.MY_PLAYLIST);
        RecyclerView grid = screen.findViewById(R.id.playlist_recycler);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        LibraryUi.scrollToEnd(screen);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 12);
        LibraryUi.scrollToEnd(screen);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 13);

        // Row 0 holds the newest playlist, "List 13" as the rename dialog shows, and popup row 1
        // is rename.
        grid.getChildAt(0).findViewById(R.id.list_more).performClick();
        LibraryUi.pick(1);
        Dialog rename = ShadowDialog.getLatestDialog();
        TextView name = rename.findViewById(R.id.playlist_title);
        assertEquals("List 13", name.getText().toString());
        // An empty name is refused on the screen with a field error, and the dialog stays open for
        // the retry.
        name.setText("");
        rename.findViewById(R.id.save_tv).performClick();
        assertEquals("Please enter a playlist name", name.getError().toString());
        name.setText("Road trip");
        rename.findViewById(R.id.save_tv).performClick();
        Ui.waitFor(() -> !rename.isShowing() && Ui.texts(grid).contains("Road trip"));
        // store.ids gives null for a name the user no longer has, and the video ids otherwise, so
        // the rename keeps video 1 under the new name.
        assertNull(store.ids(email, "List 13"));
        assertEquals(Arrays.asList(1), store.ids(email, "Road trip"));

        // After the rename, row 1 is "List 12", and popup row 0 deletes it; the wait needs both
        // the store entry gone and the grid at 5 items.
        grid.getChildAt(1).findViewById(R.id.list_more).performClick();
        LibraryUi.pick(0);
        Ui.waitFor(() -> store.ids(email, "List 12") == null && grid.getAdapter().getItemCount() == 5);
        assertFalse(Ui.texts(grid).contains("List 12"));

        // The card is started for result, so Robolectric records the intent instead of launching;
        // it must carry the name and request code 121.
        grid.getChildAt(0).findViewById(R.id.parent_playlist).performClick();
        IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PlaylistDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("Road trip", open.intent.getStringExtra("playlistName"));
        assertEquals(121, open.requestCode);
    }

    @Test
    public void aPlaylistsVideosPageFavouriteAreRemovedAndPlayInPlaylistMode() throws Exception {
        String email = "playlist-videos@example.com";
        Ui.signIn(email);
        save("", "Weekend", "1");
        // This user has only the one playlist just saved, so the first entry of the
        // saved-playlists reply is its server id.
        String id = AppController.getRestClient().getVplayServices().getSavedPlaylist("1", "").execute()
                .body().getUserDetails().getMyPlaylist().getData().get(0).getId();
        // Adding 2 to 7 gives the playlist seven videos, which load as a page of 6 and then 7
        // after a scroll.
        save(id, "Weekend", "2,3,4,5,6,7");
        // These are the extras the playlist card sends, as the first test checks for playlistName.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistDetailActivity.class);
        intent.putExtra("playlistId", id);
        intent.putExtra("playlistName", "Weekend");
        PlaylistDetailActivity screen = Robolectric.buildActivity(PlaylistDetailActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.playlist_recycler);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        assertEquals("Weekend", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        LibraryUi.scrollToEnd(screen);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 7);

        // Row 0 is video 1: the first tap adds it to favourites and the second removes it, and
        // settling in between keeps the taps from overlapping.
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Ui.waitFor(() -> store.ids(email, "favourites").contains(1));
        Ui.settle();
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Ui.waitFor(() -> store.ids(email, "favourites").isEmpty());

        // Popup row 0 removes the row's video from the playlist, leaving videos 2 to 7 in the
        // store.
        grid.getChildAt(0).findViewById(R.id.view_more).performClick();
        LibraryUi.pick(0);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7), store.ids(email, "Weekend"));

        // Row 0 is now video 2, and the detail intent marks playlist mode by carrying the playlist
        // id and is_play_list true.
        grid.getChildAt(0).findViewById(R.id.parent_recommendations).performClick();
        IntentForResult play = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DetailPageActivity.class.getName(), play.intent.getComponent().getClassName());
        assertEquals(2, play.intent.getIntExtra(screen.getString(R.string.video_id), 0));
        assertEquals(id, play.intent.getStringExtra(screen.getString(R.string.playlist_id)));
        assertTrue(play.intent.getBooleanExtra(screen.getString(R.string.is_play_list), false));

        // Two removals sent before either reply: each reply takes out its own video's row.
        List<String> titles = titles(grid);
        for (int row : new int[]{0, 2}) {
            grid.getChildAt(row).findViewById(R.id.view_more).performClick();
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                    .performItemClick(null, 0, 0);
            // The dialog that appears after the pick is cancelled at once, so the second removal
            // goes out before the first reply is handled.
            ShadowDialog.getLatestDialog().cancel();
        }
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        Ui.settle();
        assertEquals(Arrays.asList(3, 5, 6, 7), store.ids(email, "Weekend"));
        assertEquals(Arrays.asList(titles.get(1), titles.get(3), titles.get(4), titles.get(5)), titles(grid));
    }

    /**
     * Only child views laid out in the grid are read, so the list holds the rows on screen, not
     * every adapter item.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.video_title)).getText().toString());
        }
        return titles;
    }
}
