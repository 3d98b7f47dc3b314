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
import com.talranor.Ui;
import com.talranor.detailpage.view.DetailPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Casting: the detail page's player hands videos to the connected device's queue screen. */
@RunWith(AppTestRunner.class)
public class CastQueueTest {

    @After
    public void disconnect() {
        CastContext.disconnectDevice();
    }

    /** Opens a free video's detail page as a home tile does; it starts playing once loaded. */
    private static DetailPageActivity openVideo(int id, String poster) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, DetailPageActivity.class);
        intent.putExtra(host.getString(R.string.video_id), id);
        intent.putExtra(host.getString(R.string.bitmap_images), VodServer.shared().baseUrl() + "/images/" + poster + "-poster.png");
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        try { Ui.waitFor(() -> page.findViewById(R.id.parent_layout) != null && false); } catch (AssertionError e) {
            System.out.println("DBG frags=" + page.getSupportFragmentManager().getFragments() + " texts=" + Ui.texts(page.getWindow().getDecorView()));
            View c = page.findViewById(R.id.cast_layout); View p = page.findViewById(R.id.player_view);
            System.out.println("DBG cast=" + c + (c == null ? "" : " vis=" + c.getVisibility() + " shown=" + c.isShown()) + " player=" + p + (p == null ? "" : " vis=" + p.getVisibility() + " shown=" + p.isShown()));
            for (View v = c; v != null && v.getParent() instanceof View; v = (View) v.getParent()) System.out.println("DBG  " + v + " " + v.getVisibility());
        }
        Ui.waitFor(() -> page.findViewById(R.id.cast_layout) != null
                && (page.findViewById(R.id.cast_layout).isShown() || page.findViewById(R.id.player_view).isShown()));
        return page;
    }

    /** The queue screen as the cast panel's queue button opens it. */
    private static QueueListingActivity openQueue(DetailPageActivity page) {
        page.findViewById(R.id.cast_queue).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        QueueListingActivity queue = Robolectric.buildActivity(QueueListingActivity.class, next).setup().get();
        Ui.idle(100);
        return queue;
    }

    private static RecyclerView rows(QueueListingActivity queue) {
        RecyclerView list = queue.findViewById(R.id.queue_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void castQueuePlaysAndRemovesVideos() {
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
        list.getChildAt(1).performClick();
        assertEquals(device.getMediaQueue().getItemAtIndex(1), device.getCurrentItem());
        assertTrue(queue.isFinishing());

        queue = openQueue(page);
        rows(queue).getChildAt(0).findViewById(R.id.remove_video).performClick();
        assertEquals("Video Removed from queue", ShadowToast.getTextOfLatestToast());
        assertEquals(1, device.getMediaQueue().getItemCount());
        assertEquals("Quiet Rooms", device.getCurrentItem().getMedia().getMetadata().getString("com.google.android.gms.cast.metadata.TITLE"));

        queue = openQueue(page);
        rows(queue).getChildAt(0).findViewById(R.id.remove_video).performClick();
        assertEquals(0, device.getMediaQueue().getItemCount());
        assertTrue(queue.findViewById(R.id.empty_layout).isShown());
        Ui.idle(100);
        // The cast_media_played broadcast ends casting on the detail page: the player is removed.
        assertTrue(page.findViewById(R.id.cast_layout) == null || !page.findViewById(R.id.cast_layout).isShown());
    }
}
