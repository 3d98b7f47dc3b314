/*
 * Robolectric tests for the Menu tab of MainActivity, started through MenuTab. They cover the item
 * list when logged out and after signing in, checking that each item starts its screen for request
 * 101 and that the screen opens with its title. They also cover signing in from the menu, with the
 * login result handed back by hand, and signing out. The header's plan name is checked after
 * subscribing and after cancelling. Two tests check that a connectivity change and an activity
 * recreate each leave exactly three tab fragments with one of them shown.
 */
package com.talranor.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.SplashActivity;
import com.talranor.Ui;
import com.talranor.aboutus.ContactUsActivity;
import com.talranor.app.AppController;
import com.talranor.categories.view.CategoriesFragment;
import com.talranor.history.view.HistoryActivity;
import com.talranor.home.view.HomeFragment;
import com.talranor.idata.ICinemaActivity;
import com.talranor.livevideos.view.LiveVideosFragment;
import com.talranor.login.view.LoginActivity;
import com.talranor.menu.view.MenuFragment;
import com.talranor.myfavourites.view.MyFavouritesActivity;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.offlinevideo.view.OfflineVideoFragment;
import com.talranor.payment.view.CardActivity;
import com.talranor.playlist.view.PlaylistItemActivity;
import com.talranor.purchasevideo.view.PurchaseVideoActivity;
import com.talranor.settings.view.SettingsActivity;
import com.talranor.subscription.view.SubscriptionActivity;
import com.talranor.transactions.view.TransactionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;

import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MenuTabTest {

    /** The item starts its screen for MainActivity's request 101, and the screen opens. */
    private static void assertOpens(MainActivity main, String title, Class<? extends Activity> screen) {
        IntentForResult next = MenuTab.open(main, title);
        // The title doubles as the failure message, so a wrong screen names the menu item that
        // caused it.
        assertEquals(title, screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);
        assertEquals(title, next.intent.getStringExtra("title"));
        Activity opened = Robolectric.buildActivity(screen, next.intent).setup().get();
        // The opened screen's first text in its decor view must start with the item's title, which
        // shows the title extra was used.
        assertTrue(title, Ui.texts(opened.getWindow().getDecorView()).get(0).startsWith(title));
    }

    @Test
    public void loggedOutMenuListsItsItemsAndOpensThem() {
        MainActivity main = MenuTab.start();
        MenuTab.show(main);
        assertEquals(Arrays.asList("Go Premium", "Live", "iCinema", "Settings", "Contact Us", "Sign In"), MenuTab.titles(main));
        assertOpens(main, "Go Premium", SubscriptionActivity.class);
        assertOpens(main, "Live", LiveVideosFragment.class);
        assertOpens(main, "iCinema", ICinemaActivity.class);
        assertOpens(main, "Settings", SettingsActivity.class);
        assertOpens(main, "Contact Us", ContactUsActivity.class);
        // Sign In differs from the other items: it uses request code 222 and a menuid extra of
        // "menu" instead of the title extra.
        IntentForResult login = MenuTab.open(main, "Sign In");
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(222, login.requestCode);
        assertEquals("menu", login.intent.getStringExtra("menuid"));
    }

    @Test
    public void signInFromMenuShowsAccountItemsAndSignOut() {
        // The account is registered on the shared test server before the app starts, so the login
        // below can succeed.
        VodServer.shared().store().register("Menu User", "menu@example.com", "secret123");
        MainActivity main = MenuTab.start();
        MenuTab.show(main);
        IntentForResult request = MenuTab.open(main, "Sign In");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((TextView) login.findViewById(R.id.edit_username)).setText("menu@example.com");
        ((TextView) login.findViewById(R.id.edit_password)).setText("secret123");
        login.findViewById(R.id.button_login).performClick();
        // The login screen finishes once its request succeeds, and only then are its result code
        // and intent set.
        Ui.waitFor(login::isFinishing);
        // The login screen and MainActivity are built separately, so the login result is handed to
        // MainActivity by hand, as its onActivityResult would get it.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Ui.idle(300);

        // When signed in, the menu lists thirteen items, adding account entries between iCinema
        // and Settings and replacing Sign In with Sign out.
        assertEquals(Arrays.asList("Go Premium", "Live", "iCinema", "Watch History", "My Playlist", "Saved Videos",
                "My Favourite", "My Purchased Videos", "My Transactions", "Saved Card", "Settings", "Contact Us",
                "Sign out"), MenuTab.titles(main));
        assertTrue(Ui.texts(MenuTab.shown(main).getView()).contains("Menu User"));
        assertOpens(main, "Watch History", HistoryActivity.class);
        assertOpens(main, "My Playlist", PlaylistItemActivity.class);
        assertOpens(main, "Saved Videos", OfflineVideoFragment.class);
        assertOpens(main, "My Favourite", MyFavouritesActivity.class);
        assertOpens(main, "My Purchased Videos", PurchaseVideoActivity.class);
        assertOpens(main, "My Transactions", TransactionActivity.class);
        assertOpens(main, "Saved Card", CardActivity.class);

        MenuTab.open(main, "Sign out");
        // Signing out clears the logged_in preference and finishes MainActivity.
        assertFalse(AppController.getBooleanPreference("logged_in", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuHeaderFollowsThePlanTheHomeFeedReports() throws Exception {
        Ui.signIn("menuplan@example.com");
        // The user is marked as paid and subscribed to plan 1 through the services interface
        // before the app starts, so the home feed reports a plan.
        VodServer.shared().store().markPaid("menuplan@example.com");
        Map<String, String> plan = new HashMap<>();
        plan.put("subscription_plan_id", "1");
        AppController.getRestClient().getVplayServices().subscribePlan(plan).execute();
        MainActivity main = MenuTab.start();
        MenuTab.show(main);
        // The header shows the plan name once the menu is bound.
        Ui.waitFor(() -> Ui.texts(MenuTab.shown(main).getView()).contains("Monthly"));

        AppController.getRestClient().getVplayServices().cancelSubscription().execute();
        MainActivity again = MenuTab.start();
        // The default of 1 means an unset preference cannot pass this wait; only the feed
        // reporting no plan turns it to 0.
        Ui.waitFor(() -> AppController.getIntegerPreferences("is_subscribed", 1) == 0);
        MenuTab.show(again);
        assertFalse(Ui.texts(MenuTab.shown(again).getView()).contains("Monthly"));
    }

    @Test
    public void networkComingBackShowsOnlyTheCurrentTab() {
        MainActivity main = MenuTab.start();
        main.findViewById(R.id.categories).performClick();
        Ui.idle(300);
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // A null active network makes the device look offline to code that checks
        // getActiveNetworkInfo.
        network.setActiveNetworkInfo(null);
        // The connectivity broadcast is sent by hand because changing the shadow's state does not
        // announce the change.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.idle(300);
        network.setActiveNetworkInfo(wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.idle(300);
        List<Fragment> shown = new ArrayList<>();
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f);
            }
            // Tab fragments are counted whether shown or hidden; a count of 3 shows that
            // reconnecting added no second set.
            if (f instanceof HomeFragment || f instanceof CategoriesFragment || f instanceof MenuFragment) {
                tabs++;
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof CategoriesFragment);
        assertEquals(3, tabs);
    }

    @Test
    public void recreatedMainActivityShowsOneSetOfTabs() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Ui.waitForStarted(splash)).setup();
        Ui.waitFor(() -> Ui.texts(controller.get().getWindow().getDecorView()).size() > 8);
        controller.get().findViewById(R.id.categories).performClick();
        Ui.idle(300);
        // recreate destroys the activity and builds a new one from its saved state, so fragments
        // restored by the manager and any the activity adds again would both be counted.
        controller.recreate();
        Ui.idle(300);
        List<Fragment> tabs = new ArrayList<>();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment || f instanceof CategoriesFragment || f instanceof MenuFragment) {
                tabs.add(f);
                if (f.isVisible()) {
                    shown.add(f);
                }
            }
        }
        assertEquals(3, tabs.size());
        assertEquals(1, shown.size());
        // After the recreate the Home tab is the one shown, even though Categories was tapped
        // before it.
        assertTrue(shown.get(0) instanceof HomeFragment);
    }
}
