/*
 * Robolectric tests for the My Favourites screen, run with a height of only 300dp so the grid
 * holds few rows and must be scrolled to load its next page. One test adds seven favourites
 * through the same service call as the detail page's heart. It checks that the first page holds
 * six and the seventh arrives after scrolling, then removes items by the heart and by popup option
 * 1, shares through popup option 2, and opens a detail. The other test shows that an expired token
 * brings up the retry view, an "Unauthenticated." toast, and the login screen.
 */
package com.talranor.myfavourites;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.login.view.LoginActivity;
import com.talranor.myfavourites.view.MyFavouritesActivity;
import com.talranor.playlist.LibraryUi;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;
import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h300dp")
public class FavouritesTest {
    private static final String EMAIL = "favourites@example.com";
    /**
     * The store belongs to the shared test server, so the test can read back which favourites the
     * server still holds.
     */
    private final Store store = VodServer.shared().store();

    @Test
    public void favouritesPageAndAreRemovedByHeartOrPopupSharedAndOpened() throws Exception {
        Ui.signIn(EMAIL);
        for (int id = 1; id <= 7; id++) {
            // the call the detail page's heart makes
            AppController.getRestClient().getVplayServices().addFavourite(Collections.singletonMap("video_slug", id)).execute();
        }
        MyFavouritesActivity favourites = LibraryUi.open(MyFavouritesActivity.class, Constants.MY_FAVORITE);
        RecyclerView grid = favourites.findViewById(R.id.favourites_recycler);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        // Rows are newest first: the first row is video 7, the last one added.
        assertTrue(Ui.texts(grid.getChildAt(0)).contains("The Long Table"));
        LibraryUi.scrollToEnd(favourites);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 7);

        // The heart on the first row removes video 7, and the popup below removes video 6, which
        // moved up to the first row.
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        grid.getChildAt(0).findViewById(R.id.view_more).performClick();
        LibraryUi.pick(1);
        Ui.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // Only videos 1 to 5 remain on the server, in the order the store reports them.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), store.ids(EMAIL, "favourites"));

        grid.getChildAt(0).findViewById(R.id.view_more).performClick();
        LibraryUi.pick(2);
        // Sharing starts a chooser whose wrapped intent carries the text, so the text is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("salt-and-stone"));

        // With videos 7 and 6 gone, the second row is video 4.
        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra(favourites.getString(R.string.video_id), 0));
    }

    @Test
    public void anExpiredSessionShowsTheRetryViewAndAsksForLogin() {
        Ui.signIn("favourites-expired@example.com");
        // Overwriting the saved token makes the server reject the favourites request.
        AppController.storeStringPreferences("login_user_access_token", "expired");
        MyFavouritesActivity favourites = LibraryUi.open(MyFavouritesActivity.class, Constants.MY_FAVORITE);
        Ui.waitFor(() -> favourites.findViewById(R.id.error_message).getVisibility() == View.VISIBLE);
        assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast());
        // The login screen is started for a result, so it is read with
        // getNextStartedActivityForResult.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
