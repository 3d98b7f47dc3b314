/*
 * Exercises SearchActivity's handling of queries. typed() builds the screen and sets each string
 * as the SearchView query 200 ms apart, as a user typing would. The tests check that a search
 * waits for a pause in typing, and that 15 matches load six a page, in order and without repeats,
 * even when the list is scrolled eagerly. They also check that a reply for an outdated query is
 * dropped, and that text with other characters is never sent while a real miss shows the empty
 * view. onSearchResult is called directly where the order of queries must be controlled.
 */
package com.talranor.search;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.search.view.SearchActivity;
import com.talranor.subcategory.Browse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SearchTest {

    /** The screen MainActivity's toolbar search icon opens, with the text typed into it. */
    private static SearchActivity typed(String... texts) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (String text : texts) {
            ((SearchView) search.findViewById(R.id.search_view)).setQuery(text, false);
            Ui.idle(200);
        }
        return search;
    }

    @Test
    public void typedTextIsSearchedAfterAPauseAndResultsPageAndOpenTheDetail() {
        // The count is still 0 right after typing, so no search ran during the 200 ms after "th";
        // 400 more ms of idle let the search for "the" go out.
        SearchActivity search = typed("th", "the");
        RecyclerView results = search.findViewById(R.id.search_recycler);
        assertEquals(0, results.getAdapter().getItemCount());
        Ui.idle(400);
        // 15 matches at the server's 6 a page: each page fits the screen, so the adapter asks for the next.
        Ui.waitFor(() -> results.getAdapter().getItemCount() == 15);
        Ui.settle();
        assertEquals(15, results.getAdapter().getItemCount());
        assertEquals("Northern Run", Browse.title(Browse.item(results, 0)));

        // Index 9 lies on the second page (indexes 6 to 11 at six a page), so opening it shows
        // that later pages bind correctly.
        View card = Browse.item(results, 9);
        assertEquals("Lantern Street S1 E3: Ashes", Browse.title(card));
        card.findViewById(R.id.parent_recommendations).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // The card opens the detail page with the video id as an int, here 13.
        assertEquals(13, detail.getIntExtra(search.getString(R.string.video_id), 0));
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void onAShortScreenScrollingToTheEndLoadsEachPageOnceInOrder() {
        SearchActivity search = typed("th", "the");
        RecyclerView results = search.findViewById(R.id.search_recycler);
        NestedScrollView scroll = search.findViewById(R.id.nest_scrollview);
        // The user scrolls to the end as soon as a page is drawn, before the next page's reply is in.
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(() -> scroll.scrollTo(0, scroll.getChildAt(0).getHeight()));
        Ui.idle(400);
        // Waiting for at least 15 rather than exactly 15 means a page loaded twice shows up as a
        // failed assertion below instead of a wait that never ends.
        Ui.waitFor(() -> results.getAdapter().getItemCount() >= 15);
        Ui.settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            titles.add(Browse.title(Browse.item(results, i)));
        }
        // A set of 15 proves no title repeats, and a list of 15 proves no extra rows.
        assertEquals(15, new LinkedHashSet<>(titles).size());
        assertEquals(15, titles.size());
        assertEquals("Northern Run", titles.get(0));
        assertEquals("Lantern Street S1 E3: Ashes", titles.get(9));
    }

    @Test
    public void aReplyForOtherLetterCaseOrForTextSinceClearedIsDropped() {
        SearchActivity search = typed();
        RecyclerView results = search.findViewById(R.id.search_recycler);
        // Two queries differing only in letter case go out back to back; the reply for "The" does
        // not match the current text, so only the 15 rows for "the" may show.
        search.onSearchResult("The");
        search.onSearchResult("the");
        Ui.waitFor(() -> results.getAdapter().getItemCount() >= 15);
        Ui.settle();
        LinkedHashSet<String> titles = new LinkedHashSet<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            titles.add(Browse.title(Browse.item(results, i)));
        }
        assertEquals(15, results.getAdapter().getItemCount());
        assertEquals(15, titles.size());

        // The box is cleared while the reply for "the" is still on its way.
        search.onSearchResult("the");
        // Clearing the box must win over the reply still coming for "the", leaving the list empty
        // and hidden.
        search.onSearchResult("");
        Ui.settle();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void textWithOtherCharactersIsNotSearchedAndNoMatchShowsTheEmptyView() {
        // "@@" is never sent: after 2 s there are neither results nor an empty view.
        SearchActivity search = typed("@@");
        Ui.idle(2000);
        assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.search_recycler)).getAdapter().getItemCount());

        // A new screen is used, and a query that reaches the server but matches nothing shows the
        // empty message.
        SearchActivity none = typed("zebra crossing");
        Ui.idle(400);
        Ui.waitFor(() -> none.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("No videos found", ((TextView) none.findViewById(R.id.empty_message)).getText().toString());
    }
}
