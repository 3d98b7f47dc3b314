/*
 * Opens SubCategoryActivity with the intent a category tile builds and checks what it shows
 * against the test server's Store. The first test lowers the static page size to 4 so that
 * sideways paging happens within a few cards. The @After hook puts the page size back to 6 for
 * later tests. The second test asks for a category id the server lacks and expects the error view
 * plus a toast carrying the HTTP status.
 */
package com.talranor.subcategory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.subcategory.view.SubCategoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SubCategoryTest {

    @After
    public void restorePageSize() {
        // PER_PAGE is static, so without this reset the next test would inherit the lowered size.
        Store.PER_PAGE = 6;
    }

    private static SubCategoryActivity open(int category, String title) {
        return Robolectric.buildActivity(SubCategoryActivity.class,
                Browse.fromCategories(SubCategoryActivity.class, category, title, 0)).setup().get();
    }

    @Test
    public void moviesPageShowsItsRowsPagesAGenreRowAndOpensAndSharesAVideo() {
        Store.PER_PAGE = 4;
        SubCategoryActivity page = open(1, "Movies");
        RecyclerView rows = page.findViewById(R.id.videos_recycler);
        // The page has six rows: two lists for the category itself plus four genre rows, as the
        // titles below spell out.
        Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            titles.add(Ui.texts(Browse.item(rows, i)).get(0));
        }
        assertEquals(Arrays.asList("New in Movies", "Popular in Movies", "Action", "Drama", "Thriller", "Comedy"), titles);

        // With pages of 4, the first row starts with 4 cards; paging sideways brings it to 7, so
        // its second page held 3.
        Browse.pageSideways(Browse.item(rows, 0).findViewById(R.id.videos_recycler), 7);
        RecyclerView comedy = Browse.item(rows, 5).findViewById(R.id.videos_recycler);
        assertEquals(4, comedy.getAdapter().getItemCount());
        // Comedy holds 4 cards after its first page and 5 after the second, so the card at
        // position 4 comes from the second page.
        Browse.pageSideways(comedy, 5);
        View card = Browse.item(comedy, 4);
        assertEquals("Market Day", Browse.title(card));

        card.findViewById(R.id.parent_recommendations).performClick();
        // The card tap starts the detail page for a result, so the intent is read from the
        // for-result queue.
        Intent detail = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(20, detail.getIntExtra(page.getString(R.string.video_id), 0));

        card.findViewById(R.id.list_more).performClick();
        Browse.choose("Share");
        // Share goes through a chooser, so the real share intent is nested as EXTRA_INTENT, and
        // its text must carry the video's slug.
        Intent share = Ui.waitForStarted(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market-day"));
    }

    @Test
    public void aCategoryTheServerNoLongerHasShowsTheErrorView() {
        SubCategoryActivity page = open(99, "Gone");
        Ui.waitFor(() -> page.findViewById(R.id.error_message).getVisibility() == View.VISIBLE);
        assertEquals("404 Not Found", ShadowToast.getTextOfLatestToast());
    }
}
