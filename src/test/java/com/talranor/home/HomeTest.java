/*
 * Robolectric tests of the app's start and home screen. The splash screen fetches the home banner
 * data into the HomeBannerResponse singleton, and MainActivity reads that shared state. Tests that
 * build MainActivity directly first set the singleton's status to stand for the splash outcome
 * they need. The tests cover the splash hand-off and its delay, banner and row paging, home
 * loading its own data after a splash failure, the offline retry view, and the categories tab
 * opening a different screen for each category.
 */
package com.talranor.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.SplashActivity;
import com.talranor.Ui;
import com.talranor.categories.view.CategoriesFragment;
import com.talranor.home.model.HomeBannerResponse;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.subcategory.view.SubCategoryActivity;
import com.talranor.webseries.view.WebSeriesCategoryActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeTest {

    /**
     * Builds the splash, waits for the intent it starts, then builds that activity from the same
     * intent, so the main screen begins with the state the splash left in the singleton. The cast
     * assumes that activity is MainActivity.
     */
    private static MainActivity startFromSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Ui.waitForStarted(splash);
        return (MainActivity) Robolectric.buildActivity(Ui.activityClass(next), next).setup().get();
    }

    private static RecyclerView homeList(Activity main) {
        RecyclerView list = main.findViewById(R.id.main_recycler);
        // More than one child means the banner row at position 0 and at least one content row are
        // bound.
        Ui.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return list;
    }

    @Test
    public void splashRequestsTheBannerThenOpensMainAfterASecond() {
        // Clears any status left by an earlier test, so the wait below sees a fresh "Success" from
        // this splash.
        HomeBannerResponse.getInstance().setStatus(null);
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.waitFor(() -> "Success".equals(HomeBannerResponse.getStatus()));
        Ui.waitFor(() -> {
            // Idling inside the condition moves the clock forward on each poll, so the splash's
            // delayed hand-off can fire.
            Ui.idle(100);
            return splash.isFinishing();
        });
        // The splash waits at least one second after it is created before it finishes.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        Intent last = null;
        // Drains every intent the splash started and keeps only the last one, which must be the
        // main screen.
        for (Intent next = shadowOf(splash).getNextStartedActivity(); next != null; next = shadowOf(splash).getNextStartedActivity()) {
            last = next;
        }
        assertEquals(MainActivity.class.getName(), last.getComponent().getClassName());
    }

    @Test
    public void homeShowsBannersAndRowsAndARowPagesSidewaysIntoItself() throws Exception {
        MainActivity main = startFromSplash();
        RecyclerView list = homeList(main);
        ViewPager banners = list.getChildAt(0).findViewById(R.id.view_pager);
        // The banner pager holds the three banners the server returns.
        assertEquals(3, banners.getAdapter().getCount());
        assertTrue(Ui.texts(list).contains("New Releases"));

        // A rebind (scrolling away and back, or a refresh of the list) keeps the first row's child
        // adapter; its next page must land in it.
        list.getAdapter().notifyDataSetChanged();
        Ui.idle(100);
        RecyclerView row = list.getChildAt(1).findViewById(R.id.new_videos_recycler);
        int before = row.getAdapter().getItemCount();
        row.scrollToPosition(before - 1);
        // Scrolling to the row's last item must load more into the same adapter, so its count
        // grows.
        Ui.waitFor(() -> row.getAdapter().getItemCount() > before);
    }

    @Test
    public void aSplashApiFailureMakesHomeRequestAgainInsteadOfWaiting() throws Exception {
        // An ApiFailure status with no user stands for a failed splash request, so home must fetch
        // again rather than wait for data that will not come.
        HomeBannerResponse.getInstance().setStatus("ApiFailure");
        HomeBannerResponse.getInstance().setUser(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(main);
        // Both the loading shimmer and the error message are gone once home has loaded its own
        // data.
        assertEquals(View.GONE, main.findViewById(R.id.shimmer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.error_message).getVisibility());
    }

    @Test
    public void withoutInternetAndNoCachedHomeTheRetryViewShowsAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // No network and an InternetFailure status with nothing cached leave home nothing to show,
        // so the retry view must appear.
        HomeBannerResponse.getInstance().setStatus("InternetFailure");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor(() -> main.findViewById(R.id.no_internet_view).getVisibility() == View.VISIBLE);
        // The connection is restored before retry, so the retry can load the list.
        shadowOf(cm).setActiveNetworkInfo(network);
        main.findViewById(R.id.retry_button).performClick();
        homeList(main);
        assertEquals(View.GONE, main.findViewById(R.id.no_internet_view).getVisibility());
    }

    @Test
    public void categoriesTabListsCategoriesAndOpensTheirPages() throws Exception {
        MainActivity main = startFromSplash();
        ((BottomBar) main.findViewById(R.id.navigation)).selectTabWithId(R.id.categories);
        CategoriesFragment fragment = null;
        // Finds the categories fragment among those attached; if more than one matches, the last
        // one is kept.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoriesFragment) {
                fragment = (CategoriesFragment) f;
            }
        }
        assertNotNull(fragment);
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertTrue(Ui.texts(grid).contains("Movies"));
        assertTrue(Ui.texts(grid).contains("Web Series"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A tile's first text is its title, which is also passed on as the "title" extra.
            String title = Ui.texts(grid.getChildAt(i)).get(0);
            if (title.equals("Movies") || title.equals("Web Series")) {
                grid.getChildAt(i).performClick();
                Intent started = shadowOf(main).getNextStartedActivity();
                assertEquals(title, started.getStringExtra("title"));
                // Movies opens SubCategoryActivity and Web Series opens WebSeriesCategoryActivity;
                // other tiles are not clicked.
                assertEquals(title.equals("Movies") ? SubCategoryActivity.class.getName()
                        : WebSeriesCategoryActivity.class.getName(), started.getComponent().getClassName());
            }
        }
    }
}
