/*
 * Checks casting from the detail page. CastContext.connectDevice supplies a RemoteMediaClient
 * whose media queue the tests inspect, and disconnect removes the device after each test.
 * openVideo and play open a detail page and tap play, openQueue follows the cast panel's queue
 * button to QueueListingActivity, and rows lays out that screen's list so its rows can be read and
 * clicked. The tests cover playing and removing queued items, and playback on the phone when no
 * device is connected. They also cover a video opened from a shared link, which reaches the queue
 * without a poster.
 */
package com.talranor.cast;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsavio.QueueListingActivity;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.ShareActivity;
import com.talranor.Ui;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Casting: the detail page's player hands videos to the connected device's queue screen. */
@RunWith(AppTestRunner.class)
public class CastQueueTest {

    @After
    public void disconnect() {
        // Disconnecting after each test keeps a connected device from carrying over into the next
        // one.
        CastContext.disconnectDevice();
    }

    /** Opens a free video's detail page as a home tile does (with its poster) and plays it. */
    private static DetailPageActivity openVideo(int id, String poster) {
        // A plain Activity acts as host, supplying a context for the intent and the resource
        // strings used as extra keys.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, DetailPageActivity.class);
        intent.putExtra(host.getString(R.string.video_id), id);
        // The poster URL is built from the server's base URL and the video slug as
        // "/images/<slug>-poster.png".
        intent.putExtra(host.getString(R.string.bitmap_images), VodServer.shared().baseUrl() + "/images/" + poster + "-poster.png");
        return play(intent);
    }

    /** Starts the detail page and, once loaded, taps play. */
    private static DetailPageActivity play(Intent intent) {
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        // The page loads asynchronously, so the test waits for the play button to show, then idles
        // after the tap so playback or queuing can run.
        Ui.waitFor(() -> page.findViewById(R.id.play_button).isShown());
        page.findViewById(R.id.play_button).performClick();
        Ui.idle(100);
        return page;
    }

    /** The queue screen as the cast panel's queue button opens it. */
    private static QueueListingActivity openQueue(DetailPageActivity page) {
        page.findViewById(R.id.cast_queue).performClick();
        // The queue button starts the queue screen, which is then built from the started intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        QueueListingActivity queue = Robolectric.buildActivity(QueueListingActivity.class, next).setup().get();
        Ui.idle(100);
        return queue;
    }

    /** The queue screen's list, laid out so that its rows exist. */
    private static RecyclerView rows(QueueListingActivity queue) {
        RecyclerView list = queue.findViewById(R.id.queue_list);
        // Measuring and laying out at an exact 1080x1920 makes the RecyclerView create its rows;
        // without a layout pass getChildCount returns 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void castQueuePlaysAndRemovesVideos() {
        // The device is connected before both plays, so each video goes to its queue in play
        // order, giving two items.
        RemoteMediaClient device = CastContext.connectDevice().getRemoteMediaClient();
        openVideo(1, "harbour-lights");
        DetailPageActivity page = openVideo(3, "quiet-rooms");
        assertTrue(page.findViewById(R.id.cast_layout).isShown());
        assertEquals(2, device.getMediaQueue().getItemCount());

        QueueListingActivity queue = openQueue(page);
        RecyclerView list = rows(queue);
        assertEquals(2, list.getChildCount());
        assertEquals("Harbour Lights", Ui.texts(list.getChildAt(0)).get(0));
        assertEquals("Quiet Rooms", Ui.texts(list.getChildAt(1)).get(0));
        // Tapping the second row makes the queue item at index 1 current and closes the queue
        // screen.
        list.getChildAt(1).performClick();
        assertEquals(device.getMediaQueue().getItemAtIndex(1), device.getCurrentItem());
        assertTrue(queue.isFinishing());

        queue = openQueue(page);
        // The queue screen closes after each removal, so it is reopened to see what remains.
        rows(queue).getChildAt(0).findViewById(R.id.remove_video).performClick();
        assertEquals("Video Removed from queue", ShadowToast.getTextOfLatestToast());
        assertTrue(queue.isFinishing());
        list = rows(openQueue(page));
        assertEquals(1, list.getChildCount());
        assertEquals("Quiet Rooms", Ui.texts(list.getChildAt(0)).get(0));

        queue = openQueue(page);
        rows(queue).getChildAt(0).findViewById(R.id.remove_video).performClick();
        // Removing the last item empties the queue and shows the empty layout.
        assertEquals(0, device.getMediaQueue().getItemCount());
        assertTrue(queue.findViewById(R.id.empty_layout).isShown());
        Ui.idle(100);
        // The cast_media_played broadcast ends casting on the detail page: the player goes.
        assertNull(page.findViewById(R.id.cast_layout));
        assertTrue(page.findViewById(R.id.play_button).isShown());
    }

    @Test
    public void withoutDeviceVideoPlaysHereAndLinkedVideoQueuesWithoutPoster() {
        // With no device connected, the video plays in the page's own player and the cast panel
        // stays hidden.
        DetailPageActivity page = openVideo(5, "salt-and-stone");
        assertTrue(page.findViewById(R.id.player_view).isShown());
        assertFalse(page.findViewById(R.id.cast_layout).isShown());

        // A shared link opens the detail page with the video id only, so no poster goes to the device.
        RemoteMediaClient device = CastContext.connectDevice().getRemoteMediaClient();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The share URI for id 6 and slug river-of-glass goes to ShareActivity, which starts the
        // detail page that play then builds and starts.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_VIEW, Utils.createShareUri("6", "river-of-glass", host))).setup().get();
        Ui.idle(100);
        page = play(shadowOf(share).getNextStartedActivity());
        // Only this video is queued, because the device was connected after video 5 had already
        // played on the phone.
        assertEquals(1, device.getMediaQueue().getItemCount());
        assertEquals("River of Glass", Ui.texts(rows(openQueue(page)).getChildAt(0)).get(0));
    }
}
