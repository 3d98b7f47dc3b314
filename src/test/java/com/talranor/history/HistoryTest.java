/*
 * Tests of the watch-history screen against the shared VodServer store. Each test signs a user in
 * and records views with the same REST call the detail page makes, then opens the screen through
 * LibraryUi. The first test covers paging, removing one item, opening an item and clearing all.
 * The second test switches Robolectric's active network off and on to cover the offline view,
 * retry and an offline clear. The store is read directly to check what the server holds, apart
 * from what the grid shows.
 */
package com.talranor.history;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.history.view.HistoryActivity;
import com.talranor.playlist.LibraryUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;
import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h300dp")
public class HistoryTest {
    private static final String EMAIL = "history@example.com";
    /**
     * The server's backing store, used to check server-side state after each UI action.
     */
    private final Store store = VodServer.shared().store();

    @Test
    public void watchHistoryPagesRemovesOneOpensOneAndClearsAll() throws Exception {
        Ui.signIn(EMAIL);
        // Watches ids 1 to 8 in order; the list shows the newest first, so row 0 is id 8, and
        // after it is removed row 0 opens id 7.
        for (int id = 1; id <= 8; id++) {
            // the call the detail page makes when a video starts playing
            AppController.getRestClient().getVplayServices().watchVideo(String.valueOf(id)).execute();
        }
        HistoryActivity history = LibraryUi.open(HistoryActivity.class, Constants.HISTORY);
        RecyclerView grid = history.findViewById(R.id.history_recycler);
        // The first load shows 6 of the 8 entries, and scrolling to the end loads the other 2.
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        assertEquals("Watch History", ((TextView) history.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(Ui.texts(grid.getChildAt(0)).contains("Night Market"));
        LibraryUi.scrollToEnd(history);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 8);

        grid.getChildAt(0).findViewById(R.id.close).performClick();
        // The server drops to 7 entries, yet the grid shows 6, not 7, so a removal reloads the
        // list from its first page rather than only dropping the row.
        Ui.waitFor(() -> store.ids(EMAIL, "history").size() == 7 && grid.getAdapter().getItemCount() == 6);
        assertFalse(Ui.texts(grid).contains("Night Market"));

        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as an int extra keyed by the video_id string; the default 0 would mean
        // the extra is missing.
        assertEquals(7, detail.getIntExtra(history.getString(R.string.video_id), 0));

        history.findViewById(R.id.clear_button).performClick();
        Ui.waitFor(() -> history.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("No videos in your history", ((TextView) history.findViewById(R.id.empty_message)).getText().toString());
        // Clearing empties the server list as well as the screen.
        assertTrue(store.ids(EMAIL, "history").isEmpty());
    }

    @Test
    public void offlineTheScreenOffersRetryAndClearingAllOnlyWarns() throws Exception {
        String email = "history-offline@example.com";
        Ui.signIn(email);
        AppController.getRestClient().getVplayServices().watchVideo("1").execute();
        AppController.getRestClient().getVplayServices().watchVideo("2").execute();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later; setting null below simulates having no
        // network.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        HistoryActivity history = LibraryUi.open(HistoryActivity.class, Constants.HISTORY);
        // With no network, the screen shows the retry view instead of loading.
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_internet_view).getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        history.findViewById(R.id.retry_button).performClick();
        RecyclerView grid = history.findViewById(R.id.history_recycler);
        // Once the network is back, retry loads both entries.
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, history.findViewById(R.id.no_internet_view).getVisibility());

        shadowOf(network).setActiveNetworkInfo(null);
        history.findViewById(R.id.clear_button).performClick();
        // Gives the click time to post its toast.
        Ui.idle(100);
        assertEquals(history.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.ids(email, "history").size());
        // Offline, clearing all only shows the check-internet toast: the server and the grid both
        // keep both entries.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
