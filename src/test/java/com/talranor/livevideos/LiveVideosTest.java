/*
 * Robolectric tests for the Live screen, built as an activity with the menu's "Live" title.
 * Store.PER_PAGE is the shared test server's page size; two tests lower it to 1 so the upcoming
 * list has to page, and the @After hook puts it back to 6. Replies.answer swaps in a canned reply
 * for one endpoint to simulate failures. The tests cover the banners, the live-now and upcoming
 * lists, the upcoming date format, opening a live video's detail in live mode, pull to refresh, a
 * failed upcoming page, an empty feed, and a failed first page.
 */
package com.talranor.livevideos;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.Constants;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.livevideos.presenter.UpcomingLiveVideosAdapter;
import com.talranor.livevideos.view.LiveVideosFragment;
import com.talranor.subcategory.Browse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vodserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LiveVideosTest {

    @After
    public void restorePageSize() {
        // PER_PAGE is static, so without this reset every later test in the same run would see a
        // page size of 1.
        Store.PER_PAGE = 6;
    }

    /** The screen as MenuFragment opens it for its "Live" entry. */
    private static LiveVideosFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideosFragment.class);
        intent.putExtra(Constants.MENU_TITLE, "Live");
        return Robolectric.buildActivity(LiveVideosFragment.class, intent).setup().get();
    }

    @Test
    public void liveShowsBannersLiveNowAndPagedUpcomingRefreshesAndOpensTheDetailInLiveMode() {
        // With one item per page, the upcoming count of 2 that is awaited below spans more than
        // one page.
        Store.PER_PAGE = 1;
        LiveVideosFragment live = open();
        RecyclerView now = live.findViewById(R.id.live_videos_recycler);
        RecyclerView upcoming = live.findViewById(R.id.upcoming_live_videos_recycler);
        // The upcoming adapter can be null until the first reply arrives, so it is checked before
        // getItemCount.
        Ui.waitFor(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() == 2);
        // The extra idle lets the banner pager and the live-now list finish binding before they
        // are asserted.
        Ui.idle(100);
        assertEquals(1, ((ViewPager) live.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(1, now.getAdapter().getItemCount());
        assertEquals("Ocean Watch Live", Browse.title(Browse.item(now, 0)));
        View regatta = Browse.item(upcoming, 1);
        assertEquals("Regatta Live", Browse.title(regatta));
        String date = ((TextView) regatta.findViewById(R.id.video_date)).getText().toString();
        // The date must read as a three-letter month, a two-digit day, a four-digit year, an hour
        // of one or two digits, minutes, and AM or PM; the actual text is the failure message.
        assertTrue(date, date.matches("[A-Z][a-z]{2} \\d{2} \\d{4} \\d{1,2}:\\d{2} [AP]M"));

        // The tap goes to the item's parent_recommendations view, not to the row itself.
        Browse.item(now, 0).findViewById(R.id.parent_recommendations).performClick();
        // The detail is started for a result, so it is read with getNextStartedActivityForResult
        // and not getNextStartedActivity.
        Intent detail = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra(live.getString(R.string.video_id), 0));
        assertTrue(detail.getBooleanExtra(live.getString(R.string.livemodule), false));
        assertTrue(detail.getBooleanExtra("isCurrentLive", false));

        // The old adapter is kept so the wait below can tell that the refresh installed a new one.
        Object before = upcoming.getAdapter();
        // SwipeRefreshLayout has no public getter for its listener, so the support library's
        // mListener field is read by reflection and onRefresh is called as a pull would call it.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(live.findViewById(R.id.swipe_live), "mListener");
        refresh.onRefresh();
        Ui.waitFor(() -> upcoming.getAdapter() != before && upcoming.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aFailedUpcomingPageStopsItsLoaderAndNothingLiveShowsTheEmptyText() {
        Store.PER_PAGE = 1;
        // Only the upcoming-page path fails; the first livevideos load still reaches the server.
        // The toast text matches the message Replies gives every non-200 reply.
        Replies.answer("live_more_videos", 500, "{\"statusCode\":500,\"message\":\"Server error\"}");
        LiveVideosFragment live = open();
        RecyclerView upcoming = live.findViewById(R.id.upcoming_live_videos_recycler);
        Ui.waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // The upcoming adapter must drop its loading state after the failure, or its loader row
        // would stay on screen.
        assertFalse(((UpcomingLiveVideosAdapter) upcoming.getAdapter()).isLoading());
        // The first page succeeded, so the full-screen error panel stays hidden.
        assertEquals(View.GONE, live.findViewById(R.id.error_message).getVisibility());

        // Each Replies.answer call installs a new client that intercepts only this path, so
        // live_more_videos reaches the server again from here on.
        Replies.answer("livevideos", 200, "{\"statusCode\":200,\"message\":\"Success\",\"response\":{\"server_time\":\"2024-05-01 06:00:00\","
                + "\"current_live_videos\":[],\"upcoming_live_videos\":{\"current_page\":1,\"last_page\":1,\"total\":0,\"data\":[]},"
                + "\"banner\":{\"current_page\":1,\"last_page\":1,\"total\":0,\"data\":[]}}}");
        // A second screen is opened because the empty reply only takes effect on a fresh first
        // load.
        LiveVideosFragment empty = open();
        Ui.waitFor(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("No live videos right now", ((TextView) empty.findViewById(R.id.empty_message)).getText().toString());
    }

    @Test
    public void aServerErrorOnTheFirstPageShowsTheErrorPanelAndStopsTheShimmerAndTheSpinner() {
        Replies.answer("livevideos", 500, "{\"statusCode\":500,\"message\":\"Server error\"}");
        LiveVideosFragment live = open();
        // A failed first page shows a different toast text from the failed upcoming page above.
        Ui.waitFor(() -> "500 Server Error".equals(ShadowToast.getTextOfLatestToast()));
        Ui.idle(100);
        assertEquals(View.VISIBLE, live.findViewById(R.id.error_message).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.shimmer).getVisibility());

        // A pull to refresh that fails again stops the spinner.
        SwipeRefreshLayout swipe = live.findViewById(R.id.swipe_live);
        // The spinner is forced on so that the assertFalse at the end proves the failure handler
        // turned it off.
        swipe.setRefreshing(true);
        // Clearing toasts makes the wait below match the new failure's toast and not the one
        // already shown.
        ShadowToast.reset();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Ui.waitFor(() -> "500 Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }
}
