/*
 * Tests web-series screens against the test server. On the category screen it checks the rows,
 * sideways paging and opening a series. On the series page it checks the details, episode paging,
 * season switching, opening an episode and sharing. It also checks the error panel for an unknown
 * category. Tests lower the static Store.PER_PAGE to force paging, and the @After hook restores it
 * to 6 for later tests.
 */
package com.talranor.webseries;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.subcategory.Browse;
import com.talranor.webseries.view.WebSeriesActivity;
import com.talranor.webseries.view.WebSeriesCategoryActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vodserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WebSeriesTest {

    @After
    public void restorePageSize() {
        // PER_PAGE is static, so other tests would otherwise inherit the lowered size.
        Store.PER_PAGE = 6;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void webSeriesCategoryShowsItsRowsPagesAGenreRowAndOpensASeries() {
        Store.PER_PAGE = 4;
        WebSeriesCategoryActivity page = Robolectric.buildActivity(WebSeriesCategoryActivity.class,
                Browse.fromCategories(WebSeriesCategoryActivity.class, 3, "Web Series", 1)).setup().get();
        RecyclerView rows = page.findViewById(R.id.videos_recycler);
        // The category shows three rows: the Web Series row and two genre rows.
        Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("Web Series", Ui.texts(Browse.item(rows, 0)).get(0));
        // All the texts in the Thriller row are its title and one card, so that genre holds a
        // single series.
        assertEquals(Arrays.asList("Thriller", "Lantern Street"), Ui.texts(Browse.item(rows, 1)));
        assertEquals("Comedy", Ui.texts(Browse.item(rows, 2)).get(0));
        // With pages of 4, the first row grows from 4 to 6 cards after paging sideways.
        Browse.pageSideways(Browse.item(rows, 0).findViewById(R.id.videos_recycler), 6);
        RecyclerView comedy = Browse.item(rows, 2).findViewById(R.id.videos_recycler);
        // Comedy reaches 5 cards, so the card at position 4, Night Class, came from its second
        // page.
        Browse.pageSideways(comedy, 5);
        View card = Browse.item(comedy, 4);
        assertEquals("Night Class", Browse.title(card));
        card.findViewById(R.id.parent_recommendations).performClick();
        Intent series = shadowOf(page).getNextStartedActivity();
        assertEquals(WebSeriesActivity.class.getName(), series.getComponent().getClassName());
        // The series id travels as the string extra "type", here "600".
        assertEquals("600", series.getStringExtra("type"));
    }

    @Test
    public void seriesPageShowsItsDetailsPagesEpisodesSwitchesSeasonsPlaysAndShares() {
        // A page size of 2 means the three first-season episodes need a second page.
        Store.PER_PAGE = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSeriesActivity.class);
        intent.putExtra("type", "100");
        intent.putExtra("title", "Lantern Street");
        // Here isWebSeries is a boolean extra, whereas a category tile sends it as a string.
        intent.putExtra("isWebSeries", true);
        WebSeriesActivity page = Robolectric.buildActivity(WebSeriesActivity.class, intent).setup().get();
        RecyclerView episodes = page.findViewById(R.id.episode_recyclerView);
        Ui.waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 2);
        // The short idle lets the details finish laying out before their texts are read.
        Ui.idle(100);
        assertEquals(Arrays.asList("Lantern Street", "Genre", "Thriller", "Feb 01, 2024", "Starring", "Nora Vale, Sam Ortiz",
                "In a city lit by old gas lanterns, one lamplighter learns why they must never go out.", "Share", "Season 1",
                "3 Episodes"), Ui.texts(page.findViewById(R.id.root_Lay)).subList(0, 10));
        NestedScrollView scroll = page.findViewById(R.id.scroll_view);
        // Scrolling the outer scroll view to its bottom loads the next episode page, bringing
        // Season 1 to its 3 episodes.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        Ui.waitFor(() -> episodes.getAdapter().getItemCount() == 3);

        page.findViewById(R.id.season).performClick();
        Browse.choose("Season 2");
        // Season 2 has 2 episodes; waiting for the label too ensures the list is showing the new
        // season.
        Ui.waitFor(() -> episodes.getAdapter().getItemCount() == 2 && "Season 2".equals(text(page, R.id.season)));
        View episode = Browse.item(episodes, 1);
        assertEquals("Lantern Street S2 E2: The Keeper", Browse.title(episode));
        // Tapping the row expands it; the holder is then fetched again so the expanded state is
        // read from the bound view.
        episode.findViewById(R.id.rootlay).performClick();
        Ui.idle(100);
        episode = Browse.item(episodes, 1);
        assertEquals(View.VISIBLE, episode.findViewById(R.id.expandable_lay).getVisibility());
        // Tapping the expanded part starts the detail page for that episode's video id, 15.
        episode.findViewById(R.id.expandable_lay).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(15, detail.getIntExtra(page.getString(R.string.video_id), 0));

        page.findViewById(R.id.share_layout).performClick();
        String text = Ui.waitForStarted(page).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The share text ends with the link, so parsing from the first "http" isolates it. Its sd
        // and si parameters must carry the series description and the poster image path.
        Uri link = Uri.parse(text.substring(text.indexOf("http")));
        assertEquals("In a city lit by old gas lanterns, one lamplighter learns why they must never go out.", link.getQueryParameter("sd"));
        assertTrue(link.getQueryParameter("si").endsWith("/images/lantern-street-poster.png"));
    }

    @Test
    public void unknownWebSeriesCategoryShowsTheErrorPanel() {
        WebSeriesCategoryActivity page = Robolectric.buildActivity(WebSeriesCategoryActivity.class,
                Browse.fromCategories(WebSeriesCategoryActivity.class, 9999, "Web Series", 1)).setup().get();
        // The id 9999 is unknown to the server, so the category screen ends on its error panel.
        Ui.waitFor(() -> page.findViewById(R.id.error_message).getVisibility() == View.VISIBLE);
    }
}
