/*
 * Robolectric tests of offline saving against the shared VodServer store. A save starts from the
 * save button on DetailPageActivity, and progress is sampled on each "progress_update" broadcast.
 * Each result is checked in three places: the signed-in user's DownloadVideo row in Room, the
 * ".exo" span files under files/downloads/videos, and the bytes read back through the app's cache
 * data source. store.holdMedia(true) keeps the server from sending media, so downloads stay
 * running or queued, or a read is known to come from the cache alone. Several tests switch users
 * partway through, because rows are looked up per user id.
 */
package com.talranor.offlinevideo;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alsavio.PlayerFragment;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.DownloadVideo;
import com.talranor.login.view.LoginActivity;
import com.talranor.offlinevideo.view.OfflineDownloadingActivity;
import com.talranor.offlinevideo.view.OfflineVideoFragment;
import com.talranor.playlist.LibraryUi;
import com.talranor.subscription.view.SubscriptionActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;
import vodserver.VodServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class OfflineVideoTest {
    /**
     * The store belongs to the shared server, so every hold set on it is lifted again in a finally
     * block before the test ends.
     */
    private final Store store = VodServer.shared().store();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savingOnTheDetailPageDownloadsIntoTheEncryptedCacheWithProgress() throws Exception {
        Ui.signIn("offline-save@example.com");
        DetailPageActivity page = detail(1);
        DonutProgress ring = page.findViewById(R.id.donut_progress);
        // The receiver is registered before the click so that no early broadcast is missed.
        List<Float> shown = onProgress(ring::getProgress);
        page.findViewById(R.id.save_layout).performClick();
        // row returns null until the row is written, which is why the null check comes before
        // isDownload.
        Ui.waitFor(() -> row(1) != null && row(1).isDownload());
        Ui.idle(100);
        // At least one sample above 0 shows that the ring moved while the download ran, not only
        // at the end.
        assertTrue(shown.stream().anyMatch(progress -> progress > 0));
        assertTrue(page.findViewById(R.id.save_layout).isShown());
        assertEquals("Downloaded", ((TextView) page.findViewById(R.id.save_text)).getText().toString());

        byte[] plain = serverBytes(row(1).getVideoUrl());
        File[] spans = spanFiles();
        assertEquals(1, spans.length);
        // The span has exactly the media's length but different bytes, so the cache stores it
        // encrypted at the same size.
        assertEquals(plain.length, spans[0].length());
        assertFalse(Arrays.equals(plain, Files.readAllBytes(spans[0].toPath())));
        // Reading through the cache data source turns the span back into the plain media bytes.
        assertArrayEquals(plain, cachedBytes(row(1).getVideoUrl()));
    }

    @Test
    public void savingNeedsALoginAndThePremiumRulesAndIsNotRepeated() throws Exception {
        // Nobody is signed in yet, so the save click is expected to start LoginActivity for a
        // result.
        DetailPageActivity loggedOut = detail(1);
        loggedOut.findViewById(R.id.save_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Ui.signIn("offline-rules@example.com");
        DetailPageActivity premium = detail(2);
        premium.findViewById(R.id.save_layout).performClick();
        // This user may not save video 2 and is sent to SubscriptionActivity, and no row is
        // written for it.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(premium).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(row(2));

        DetailPageActivity free = detail(3);
        free.findViewById(R.id.save_layout).performClick();
        Ui.waitFor(() -> row(3) != null && row(3).isDownload());
        Ui.idle(1000);
        // The second click comes after the download has finished, so it only shows the "already
        // saved" toast.
        free.findViewById(R.id.save_layout).performClick();
        assertEquals("This video is already saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadingListShowsProgressAndQueuedRowsAndDeletesWithConfirmation() throws Exception {
        Ui.signIn("offline-list@example.com");
        List<String> percent;
        // With media held, the first save stays running while the other two wait, so the list
        // shows one running row and two queued rows.
        store.holdMedia(true);
        try {
            // Video 3 ("Quiet Rooms") is clicked first and becomes the running download, while 5
            // and 6 are queued behind it.
            for (int id : new int[]{3, 5, 6}) {
                detail(id).findViewById(R.id.save_layout).performClick();
            }
            OfflineDownloadingActivity list = openDownloads();
            RecyclerView rows = list.findViewById(R.id.offline_video_list);
            Ui.waitFor(() -> rows.getChildCount() == 3);
            assertFalse(find(rows, "Quiet Rooms").findViewById(R.id.queued).isShown());
            assertTrue(find(rows, "Salt and Stone").findViewById(R.id.queued).isShown());
            assertTrue(find(rows, "River of Glass").findViewById(R.id.queued).isShown());

            // Deleting queued video 6 ("River of Glass") first asks for confirmation.
            find(rows, "River of Glass").findViewById(R.id.delete_offline_video).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("Do you want to remove this download?", ((TextView) confirm.findViewById(R.id.text_cancel)).getText().toString());
            confirm.findViewById(R.id.yes).performClick();
            Ui.waitFor(() -> rows.getChildCount() == 2);
            // Confirming removes both the list row and the database row.
            assertNull(row(6));
            // The progress-text sampler is registered while media is still held, and it collects
            // samples once the hold is lifted and the downloads move. The check below expects text
            // such as "42%".
            percent = onProgress(() -> ((TextView) find(rows, "Quiet Rooms").findViewById(R.id.progress_text)).getText().toString());
        } finally {
            store.holdMedia(false);
        }
        Ui.waitFor(() -> row(3).isDownload() && row(5).isDownload());
        assertTrue(percent.stream().anyMatch(text -> text.matches("\\d+%")));
        // Only 3 and 5 produce spans, because 6 was removed before it ever started.
        assertEquals(2, spanFiles().length);
    }

    @Test
    public void aQueuedRowIsDeletedWhileAnotherUsersDownloadRuns() throws Exception {
        // The hold is set before either user saves, so the first user's video 1 keeps running and
        // the second user's video 3 can only queue behind it.
        store.holdMedia(true);
        try {
            Ui.signIn("offline-queue1@example.com");
            detail(1).findViewById(R.id.save_layout).performClick();
            Ui.signIn("offline-queue2@example.com");
            detail(3).findViewById(R.id.save_layout).performClick();
            OfflineDownloadingActivity list = openDownloads();
            RecyclerView rows = list.findViewById(R.id.offline_video_list);
            // The list shows only the signed-in user's rows, so it has one child even though two
            // downloads are in flight.
            Ui.waitFor(() -> rows.getChildCount() == 1);
            assertTrue(rows.getChildAt(0).findViewById(R.id.queued).isShown());
            rows.getChildAt(0).findViewById(R.id.delete_offline_video).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            Ui.waitFor(() -> list.findViewById(R.id.empty_layout).isShown());
            assertEquals("No videos are downloading", ((TextView) list.findViewById(R.id.empty_message)).getText().toString());
            // The second user's queued row is gone from the database as well as from the list.
            assertNull(row(3));
        } finally {
            store.holdMedia(false);
        }
        // the first user's download goes on
        Ui.waitFor(() -> spanFiles().length == 1);
    }

    @Test
    public void savedVideosPlayOfflineFromTheCacheAndAreDeletedFromListAndDisk() throws Exception {
        Ui.signIn("offline-saved@example.com");
        detail(5).findViewById(R.id.save_layout).performClick();
        Ui.waitFor(() -> row(5).isDownload());
        OfflineVideoFragment saved = LibraryUi.open(OfflineVideoFragment.class, Constants.OFFLINE_VIDEO);
        RecyclerView grid = saved.findViewById(R.id.offline_video_list);
        Ui.waitFor(() -> grid.getChildCount() == 1);
        assertTrue(Ui.texts(grid).contains("Salt and Stone"));

        grid.getChildAt(0).performClick();
        // The grid tap's Intent is captured so that the detail page can be built from it by hand.
        Intent open = shadowOf(saved).getNextStartedActivity();
        // The plain bytes are fetched before the hold, because the hold would also stop this
        // direct read.
        byte[] plain = serverBytes(row(5).getVideoUrl());
        // offline: the server sends no media meanwhile
        store.holdMedia(true);
        try {
            DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, open).setup().get();
            assertEquals(View.VISIBLE, page.findViewById(R.id.offline_text).getVisibility());
            page.findViewById(R.id.play_button).performClick();
            Ui.idle(500);
            PlayerFragment player = (PlayerFragment) page.getSupportFragmentManager().findFragmentById(R.id.transaction);
            // The player is told it is offline, and reading its url through the cache while media
            // is held still yields the full plain bytes.
            assertTrue(player.getArguments().getBoolean("is_offline"));
            assertArrayEquals(plain, cachedBytes(player.getArguments().getString("url")));
        } finally {
            store.holdMedia(false);
        }

        // Closing the saved card deletes the row at once, while the span file goes a little later,
        // so the test waits for it instead of checking once.
        grid.getChildAt(0).findViewById(R.id.close).performClick();
        Ui.waitFor(() -> saved.findViewById(R.id.empty_layout).isShown());
        assertEquals("No saved videos yet", ((TextView) saved.findViewById(R.id.empty_message)).getText().toString());
        assertNull(row(5));
        Ui.waitFor(() -> spanFiles().length == 0);
    }

    @Test
    public void clearAllRemovesOnlyTheCurrentUsersVideos() throws Exception {
        Ui.signIn("offline-clear1@example.com");
        detail(1).findViewById(R.id.save_layout).performClick();
        Ui.waitFor(() -> row(1).isDownload());
        // The first user's id is kept before switching, because user_id then belongs to the second
        // user and row() only sees the current user.
        int firstUser = AppController.getIntegerPreferences("user_id", 0);
        Ui.signIn("offline-clear2@example.com");
        // the second user saves the first user's video too
        for (int id : new int[]{3, 1}) {
            detail(id).findViewById(R.id.save_layout).performClick();
            // The loop variable id is effectively final inside the enhanced for, so the lambda can
            // capture it.
            Ui.waitFor(() -> row(id).isDownload());
        }
        OfflineVideoFragment saved = LibraryUi.open(OfflineVideoFragment.class, Constants.OFFLINE_VIDEO);
        Ui.waitFor(() -> ((RecyclerView) saved.findViewById(R.id.offline_video_list)).getChildCount() == 2);

        saved.findViewById(R.id.clear_button).performClick();
        // Clear all empties the second user's list, but one span is left: the first user's video 1
        // stays cached even though the second user had saved it too.
        Ui.waitFor(() -> saved.findViewById(R.id.empty_layout).isShown() && spanFiles().length == 1);
        assertNull(row(3));
        // The first user's row is looked up with that user's own id, since row() would use the
        // second user.
        String first = AppDatabase.getAppDatabase(app).videoDao().loadDownloadedVideo(1, firstUser).getVideoUrl();
        byte[] plain = serverBytes(first);
        // offline: the first user's copy is read from the cache alone
        store.holdMedia(true);
        try {
            assertArrayEquals(plain, cachedBytes(first));
        } finally {
            store.holdMedia(false);
        }
    }

    @Test
    public void failedDownloadShowsRetryOnTheDownloadingListAndRetryRestartsIt() throws Exception {
        Ui.signIn("offline-retry@example.com");
        DetailPageActivity page = detail(6);
        // the storage is gone: the cache folder is a plain file
        File videos = new File(app.getFilesDir(), "downloads/videos");
        // If the folder were missing, listFiles would return null and this loop would throw, so
        // the folder must already exist here.
        for (File file : videos.listFiles()) {
            file.delete();
        }
        videos.delete();
        // A plain file in place of the folder makes writing spans fail, so the save ends
        // interrupted.
        videos.createNewFile();
        page.findViewById(R.id.save_layout).performClick();
        Ui.waitFor(() -> row(6).isInterrupted());
        Ui.idle(100);
        assertEquals("Download failed, tap retry to try again", ShadowToast.getTextOfLatestToast());
        // After the failure, the page's button text goes back to "Save".
        assertEquals("Save", ((TextView) page.findViewById(R.id.save_text)).getText().toString());

        videos.delete();
        // The folder is restored so that the following downloads and the retry can write.
        videos.mkdirs();
        // one more save runs and one is queued while the list shows them with the failed row
        RecyclerView rows;
        store.holdMedia(true);
        try {
            detail(3).findViewById(R.id.save_layout).performClick();
            detail(5).findViewById(R.id.save_layout).performClick();
            rows = openDownloads().findViewById(R.id.offline_video_list);
            // The three rows are the failed video 6, the running video 3 and the queued video 5.
            Ui.waitFor(() -> rows.getChildCount() == 3);
        } finally {
            store.holdMedia(false);
        }
        // both done: the rows show their titles alone, without progress or "Queued"
        Ui.waitFor(() -> row(3).isDownload() && row(5).isDownload() && Ui.texts(rows).size() == 3);
        // The failed row still shows its retry button after the other two have finished.
        View retry = find(rows, "River of Glass").findViewById(R.id.retry_button);
        assertTrue(retry.isShown());
        retry.performClick();
        Ui.waitFor(() -> row(6).isDownload() && !find(rows, "River of Glass").findViewById(R.id.retry_button).isShown());
        // There are three spans, one each for videos 3, 5 and 6.
        assertEquals(3, spanFiles().length);
    }

    /** The detail page as the home feed opens it, once its details are shown. */
    private DetailPageActivity detail(int id) {
        // The id goes under the key held in R.string.video_id, the same key the app reads.
        Intent intent = new Intent(app, DetailPageActivity.class);
        intent.putExtra(app.getString(R.string.video_id), id);
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        // The test waits until the loading shimmer is hidden, so the save button is only clicked
        // once the page shows its details.
        Ui.waitFor(() -> page.findViewById(R.id.shimmer).getVisibility() != View.VISIBLE);
        return page;
    }

    /** Saved Videos from the menu, then its Downloads button. */
    private static OfflineDownloadingActivity openDownloads() {
        OfflineVideoFragment saved = LibraryUi.open(OfflineVideoFragment.class, Constants.OFFLINE_VIDEO);
        saved.findViewById(R.id.downloads_button).performClick();
        Intent next = shadowOf(saved).getNextStartedActivity();
        return Robolectric.buildActivity(OfflineDownloadingActivity.class, next).setup().get();
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, and the match is by any text
     * in the row.
     */
    private static View find(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Ui.texts(rows.getChildAt(i)).contains(title)) {
                return rows.getChildAt(i);
            }
        }
        // A missing row fails the test with the title in the message.
        throw new AssertionError("no row " + title);
    }

    /** What the screen shows each time a progress_update broadcast has been handled. */
    private <T> List<T> onProgress(Supplier<T> shown) {
        List<T> seen = new ArrayList<>();
        // The receiver is registered on the application, so it keeps adding one sample for each
        // handled broadcast after this method returns, until the test ends.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(shown.get());
            }
        }, new IntentFilter("progress_update"));
        return seen;
    }

    /** The signed-in user's saved row of the video. */
    private DownloadVideo row(int videoId) {
        // user_id is read on each call, so after a signIn switches users this sees the new user's
        // rows. It gives the first row for the video, or null when there is none.
        return AppDatabase.getAppDatabase(app).videoDao().listOfflineVideos(AppController.getIntegerPreferences("user_id", 0))
                .stream().filter(v -> v.getVideoId() == videoId).findFirst().orElse(null);
    }

    private File[] spanFiles() {
        File[] files = new File(app.getFilesDir(), "downloads/videos").listFiles((dir, name) -> name.endsWith(".exo"));
        // listFiles returns null when the folder is missing or is a plain file, as in the retry
        // test, and that is mapped to an empty array so length checks see 0.
        return files == null ? new File[0] : files;
    }

    private static byte[] serverBytes(String url) throws Exception {
        // The read goes straight to the server URL, bypassing the app's cache, so tests call it
        // before holding media.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The media read back the way offline playback reads it. */
    private byte[] cachedBytes(String url) throws Exception {
        // The data source comes from the same cache factory the app builds, so these bytes match
        // what offline playback would get.
        DataSource source = ((AppController) app).buildDataSourceFactoryCache().createDataSource();
        // Reading starts at offset 0 with an unset length, which reads to the end of the media.
        source.open(new DataSpec(Uri.parse(url), 0, C.LENGTH_UNSET, null));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The data is copied in 8 KB chunks until the source returns C.RESULT_END_OF_INPUT.
        for (int read; (read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT; ) {
            out.write(buffer, 0, read);
        }
        source.close();
        return out.toByteArray();
    }
}
