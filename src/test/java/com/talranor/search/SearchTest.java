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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import vodserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SearchTest {

    @After
    public void restorePageSize() {
        Store.PER_PAGE = 6;
    }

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
        Store.PER_PAGE = 9;
        SearchActivity search = typed("th", "the");
        RecyclerView results = search.findViewById(R.id.search_recycler);
        assertEquals(0, results.getAdapter().getItemCount());
        Ui.idle(400);
        Ui.waitFor(() -> results.getAdapter().getItemCount() == 9);
        Ui.idle(100);
        assertEquals("Northern Run", Browse.title(Browse.item(results, 0)));

        NestedScrollView scroll = search.findViewById(R.id.nest_scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        Ui.waitFor(() -> results.getAdapter().getItemCount() > 9);

        View card = Browse.item(results, 9);
        assertEquals("Lantern Street S1 E3: Ashes", Browse.title(card));
        card.findViewById(R.id.parent_recommendations).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(13, detail.getIntExtra(search.getString(R.string.video_id), 0));
    }

    @Test
    public void textWithOtherCharactersIsNotSearchedAndNoMatchShowsTheEmptyView() {
        SearchActivity search = typed("@@");
        Ui.idle(2000);
        assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.search_recycler)).getAdapter().getItemCount());

        SearchActivity none = typed("zebra crossing");
        Ui.idle(400);
        Ui.waitFor(() -> none.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("No videos found", ((TextView) none.findViewById(R.id.empty_message)).getText().toString());
    }
}
