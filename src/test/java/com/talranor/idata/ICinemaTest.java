/*
 * Robolectric tests that open the iCinema screen the way the menu does and wait for its grid to
 * fill with two priced videos. The first test checks the row titles, the banner pager's page
 * count, and the DetailPageActivity intent that a tap starts, including its video id. The second
 * test taps right after the adapter is told its data changed, expects nothing to start, and then
 * taps again after a short idle and expects the detail to open.
 */
package com.talranor.idata;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.Constants;
import com.talranor.detailpage.view.DetailPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ICinemaTest {

    /** iCinema as the menu opens it. */
    private static ICinemaActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICinemaActivity.class);
        // The menu title extra is set as the menu sets it, so the screen starts with the same
        // input it gets in the app.
        intent.putExtra(Constants.MENU_TITLE, "iCinema");
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        return Robolectric.buildActivity(ICinemaActivity.class, intent).setup().get();
    }

    @Test
    public void pricedVideosAreListedAndOpenTheirDetail() {
        ICinemaActivity screen = open();
        RecyclerView grid = screen.findViewById(R.id.favourites_recycler);
        // The grid fills asynchronously, so rows are read only after two children exist; otherwise
        // getChildAt could return null.
        Ui.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("The Long Table", ((TextView) grid.getChildAt(0).findViewById(R.id.video_title)).getText().toString());
        assertEquals("Night Market", ((TextView) grid.getChildAt(1).findViewById(R.id.video_title)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // The second row carries video id 8, and the default of 0 makes a missing extra fail the
        // check.
        assertEquals(8, detail.getIntExtra(screen.getString(R.string.video_id), 0));
    }

    @Test
    public void aTapWhileTheListIsBeingUpdatedIsIgnoredAndALaterTapOpensTheDetail() {
        ICinemaActivity screen = open();
        RecyclerView grid = screen.findViewById(R.id.favourites_recycler);
        Ui.waitFor(() -> grid.getChildCount() == 2);

        // The tap below comes straight after notifyDataSetChanged, with no idle in between, and
        // must start no activity.
        grid.getAdapter().notifyDataSetChanged();
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // After Ui.idle(100) the same first row must open the detail for video 7.
        Ui.idle(100);
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra(screen.getString(R.string.video_id), 0));
    }
}
