/*
 * Robolectric tests for the notification bell in MainActivity, using notices that are seeded on
 * the shared test server's store. home builds MainActivity from the intent the splash screen
 * starts. homeLoaded also waits for the local "subscribed" broadcast that marks the home feed's
 * user statistics as handled. notificationList finds the NotificationFragment's list, and row
 * scrolls to a position before returning its view. The tests cover the unread badge, opening each
 * notice type, the read mark, deleting and clearing notices, and a video notice with no video.
 */
package com.talranor.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.SplashActivity;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.notification.view.NotificationFragment;
import com.talranor.playlist.LibraryUi;
import com.talranor.subscription.view.SubscriptionActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vodserver.Store;
import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NotificationTest {
    private final Store store = VodServer.shared().store();

    /** MainActivity as the splash screen opens it. */
    static MainActivity home() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Ui.waitForStarted(splash);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** MainActivity as the splash screen opens it, once the home feed's user statistics were handled. */
    static MainActivity homeLoaded() throws Exception {
        // A one-element array lets the anonymous receiver set a flag that the wait lambda reads.
        boolean[] loaded = {false};
        // The receiver is registered before the activity is built, so a broadcast sent during
        // startup is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0] = true;
            }
        }, new IntentFilter("subscribed"));
        MainActivity main = home();
        Ui.waitFor(() -> loaded[0]);
        return main;
    }

    static RecyclerView notificationList(MainActivity main) {
        // The idle lets the bell's fragment be added before the manager is searched.
        Ui.idle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationFragment) {
                return f.getView().findViewById(R.id.notification_recycler);
            }
        }
        throw new AssertionError("no notification list");
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Ui.idle(100);
        // Only laid-out rows have holders, so the position is scrolled into view and idled first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theBellShowsTheServersUnreadCountAtStartUntilItIsOpened() throws Exception {
        String email = "unread@example.com";
        Ui.signIn(email);
        // A stale local count of 5 is stored; the badge must stay hidden because the server
        // reports no unread notices.
        AppController.storeIntegerPreference("notification_count", 5);
        assertEquals(View.GONE, homeLoaded().findViewById(R.id.notifyCount).getVisibility());
        store.sendNotice(email, "custom", "Spring offer", null, null);
        store.sendNotice(email, "subscription", "Your plan is active.", null, null);
        MainActivity main = homeLoaded();
        TextView badge = main.findViewById(R.id.notifyCount);
        // Visibility and text are compared as one list so a failure shows both.
        assertEquals(Arrays.asList(View.VISIBLE, "2"), Arrays.asList(badge.getVisibility(), badge.getText().toString()));
        main.findViewById(R.id.notify).performClick();
        // Opening the bell hides the badge at once, with no idle in between.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theBellsListOpensNoticesByTypeMarksThemReadDeletesAndClears() throws Exception {
        String email = "notices@example.com";
        Ui.signIn(email);
        store.sendNotice(email, "subscription", "Your plan is active.", null, null);
        store.sendNotice(email, "custom", "Spring offer", null, "offers.example.com/spring");
        // Seven notices in all: the subscription, the custom offer, and five video notices with
        // ids 1 to 5.
        for (int id = 1; id <= 5; id++) {
            store.sendNotice(email, "video", "New video " + id, id, null);
        }
        MainActivity main = home();
        main.findViewById(R.id.notify).performClick();
        RecyclerView list = notificationList(main);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 6);
        // Scrolling to the sixth row is what the wait below relies on to bring in the seventh
        // notice.
        row(list, 5);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 7);

        // The list is newest first, so row 0 is the notice for video 5 and row 6 is the
        // subscription notice.
        View video = row(list, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.pointTv).getVisibility());
        video.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra(main.getString(R.string.video_id), 0));
        // The store marks a read notice by ending its text with "(read)".
        Ui.waitFor(() -> store.notices(email).get(0).endsWith("(read)"));
        // Ui.settle lets the list rebind before the row's unread dot is read again.
        Ui.settle();
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.pointTv).getVisibility());

        row(list, 5).performClick();
        assertEquals("http://offers.example.com/spring", shadowOf(main).getNextStartedActivity().getDataString());
        row(list, 6).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is "New video 4", and popup option 0 deletes it.
        row(list, 1).findViewById(R.id.popup).performClick();
        LibraryUi.pick(0);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertTrue(!store.notices(email).contains("New video 4"));

        main.findViewById(R.id.clear_button).performClick();
        Ui.waitFor(() -> store.notices(email).isEmpty());
        // The empty layout sits beside the list in the same parent, so it is looked up from there.
        View empty = ((View) list.getParent()).findViewById(R.id.empty_layout);
        Ui.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No notifications available"), Ui.texts(empty));
    }

    @Test
    public void aVideoNoticeWhoseVideoIsGoneOpensNothingAndIsMarkedRead() throws Exception {
        String email = "gone-video@example.com";
        Ui.signIn(email);
        // This video notice carries no video id, which stands for a video that no longer exists.
        store.sendNotice(email, "video", "Removed video", null, null);
        MainActivity main = home();
        main.findViewById(R.id.notify).performClick();
        RecyclerView list = notificationList(main);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // Tapping it starts no activity but still marks the notice as read.
        assertNull(shadowOf(main).getNextStartedActivity());
        Ui.waitFor(() -> store.notices(email).get(0).endsWith("(read)"));
    }
}
