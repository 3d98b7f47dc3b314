/*
 * Robolectric tests that feed data-only push messages straight into
 * FireBaseReceiver.onMessageReceived. Each test then checks what the app exposes: notifications
 * posted to the shadowed NotificationManager, the unread badge on MainActivity, rows in the local
 * Room database and the stored notification count. A tap is replayed by taking the Intent saved
 * inside a posted notification's PendingIntent, starting MainActivity with it and reading which
 * activity that one starts next. Every test signs in first, and the last one turns the
 * "notification" preference off before pushing.
 */
package com.talranor.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.talranor.AppTestRunner;
import com.talranor.FireBaseReceiver;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.localdb.AppDatabase;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.subscription.view.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PushTest {

    /**
     * Builds a RemoteMessage whose data map comes from alternating key and value arguments, so
     * message("a", "1", "b", "2") gives {a=1, b=2}. An odd count throws
     * ArrayIndexOutOfBoundsException, because kv[i + 1] is read past the end. A repeated key keeps
     * its last value, since HashMap.put overwrites.
     */
    private static RemoteMessage message(String... kv) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            data.put(kv[i], kv[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void aPushShowsTheSystemNotificationRaisesTheBadgeAndItsTapOpensTheVideo() throws Exception {
        Ui.signIn("push@example.com");
        // The home screen is created before the pushes so that its badge can be read after them.
        MainActivity main = NotificationTest.homeLoaded();
        FireBaseReceiver receiver = Robolectric.setupService(FireBaseReceiver.class);
        // The video push is keyed by video_id 3 and the custom push by notification_id 77, and the
        // checks below look up each posted notification by exactly these ids.
        receiver.onMessageReceived(message("message", "New video: Quiet Rooms", "message_type", "video", "video_id", "3"));
        receiver.onMessageReceived(message("message", "Spring offer", "message_type", "custom", "notification_id", "77",
                "title", "Offers", "image", "", "link", "https://offers.example.com/spring"));
        Ui.idle(100);
        TextView badge = main.findViewById(R.id.notifyCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Both pushes count, the video one and the custom one, so the badge reads "2".
        assertEquals("2", badge.getText().toString());
        Context app = RuntimeEnvironment.getApplication();
        // Only the video push is stored by video id, and exactly one row is expected for video 3.
        assertEquals(1, AppDatabase.getAppDatabase(app).notificationDao().loadByVideoId(3).size());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification offer = shadowOf(manager).getNotification(77);
        assertEquals("Offers", shadowOf(offer).getContentTitle());
        // The custom push's link becomes the data of the Intent inside its contentIntent, which is
        // the Intent a tap would fire.
        assertEquals("https://offers.example.com/spring", shadowOf(offer.contentIntent).getSavedIntent().getDataString());
        Notification video = shadowOf(manager).getNotification(3);
        assertEquals("New video: Quiet Rooms", shadowOf(video).getContentText());

        Intent tap = shadowOf(video.contentIntent).getSavedIntent();
        // Starting MainActivity with the notification's own Intent stands in for the user tapping
        // it.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent detail = shadowOf(opened).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels under the key held in R.string.video_id. The default of 0 makes a missing
        // extra fail the check instead of matching.
        assertEquals(3, detail.getIntExtra(opened.getString(R.string.video_id), 0));
        // Opening one of the two notifications drops the badge from 2 to 1.
        assertEquals("1", ((TextView) opened.findViewById(R.id.notifyCount)).getText().toString());
    }

    @Test
    public void aCustomPushWithoutTitleOrImageIsTitledWithTheAppName() {
        Ui.signIn("push-untitled@example.com");
        Robolectric.setupService(FireBaseReceiver.class).onMessageReceived(
                message("message", "Hello all", "message_type", "custom", "notification_id", "78", "link", ""));
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification hello = shadowOf(manager).getNotification(78);
        assertEquals(app.getString(R.string.name), shadowOf(hello).getContentTitle());
        assertEquals("Hello all", shadowOf(hello).getContentText());
    }

    @Test
    public void withNotificationsOffAPushIsDroppedAndOtherTapsOpenSubscriptionOrTheList() throws Exception {
        Ui.signIn("push-off@example.com");
        // With notifications off, the push below must post nothing and must leave
        // notification_count at its default of 0.
        AppController.storeBooleanPreferences("notification", false);
        Robolectric.setupService(FireBaseReceiver.class).onMessageReceived(message("message", "New video", "message_type", "video", "video_id", "4"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, AppController.getIntegerPreferences("notification_count", 0));

        // The "live" extra picks what MainActivity opens: "subscription" leads to
        // SubscriptionActivity, and "custom" leads to the notification list, which
        // NotificationTest.notificationList checks.
        Intent subscription = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("live", "subscription");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, subscription).setup().get();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Intent custom = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("live", "custom");
        NotificationTest.notificationList(Robolectric.buildActivity(MainActivity.class, custom).setup().get());
    }
}
