/*
 * Exercises the detail page against the shared VodServer and its Store. It uses DetailPage helpers
 * that open the page from a home card's intent and wait for loading to end. Tests cover entry from
 * the home list and the gates play passes through: login, subscription and purchase. They also
 * cover votes and favourites, playlists, sharing, related-video paging, seasons, comments and
 * replies, the trailer, a live countdown, error views, a download broadcast and the follow call.
 * Some tests change process-wide state, namely Store.PER_PAGE, the default locale and network
 * info, and restore it in @After or in finally blocks.
 */
package com.talranor.detailpage;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alsavio.PlayerFragment;
import com.alsavio.TrailerActivity;
import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.SplashActivity;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.livevideos.view.LiveVideosFragment;
import com.talranor.login.view.LoginActivity;
import com.talranor.morevideodetails.presenter.MoreVideoPresenter;
import com.talranor.payment.CardForm;
import com.talranor.payment.view.CheckOutActivity;
import com.talranor.payment.view.PaymentActivity;
import com.talranor.playlist.view.DialogPlayList;
import com.talranor.subcategory.Browse;
import com.talranor.subscription.view.SubscriptionActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;
import vodserver.VodServer;

import static com.talranor.detailpage.DetailPage.click;
import static com.talranor.detailpage.DetailPage.open;
import static com.talranor.detailpage.DetailPage.player;
import static com.talranor.detailpage.DetailPage.shown;
import static com.talranor.detailpage.DetailPage.text;
import static com.talranor.detailpage.DetailPage.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DetailPageTest {

    @After
    public void restorePageSize() {
        // PER_PAGE is static on the Store, and the related-videos test lowers it to 2. It is reset
        // to 6 after every test so later tests page as usual.
        Store.PER_PAGE = 6;
    }

    @Test
    public void aHomeCardOpensItsVideoWithDetailsAndRelatedVideos() throws Exception {
        // Starts from the splash screen as the app does: waitForStarted returns the intent splash
        // starts next, and activityClass names the class to build from it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Ui.waitForStarted(splash);
        Activity main = Robolectric.buildActivity(Ui.activityClass(next), next).setup().get();
        RecyclerView home = main.findViewById(R.id.main_recycler);
        // Row 1 of the home list holds the new-videos carousel, so the test waits until the
        // adapter exists and at least two rows are laid out.
        Ui.waitFor(() -> home.getAdapter() != null && home.getChildCount() > 1);
        RecyclerView row = home.getChildAt(1).findViewById(R.id.new_videos_recycler);
        Browse.item(row, 0).findViewById(R.id.parent_recommendations).performClick();
        IntentForResult tap = shadowOf(main).getNextStartedActivityForResult();
        // Home starts the detail page for result with request 222.
        assertEquals(222, tap.requestCode);

        DetailPageActivity page = open(tap.intent);
        List<String> texts = Ui.texts(page.findViewById(R.id.parent_details));
        // The first six texts of the details section, in layout order, are title, tier, genre,
        // separator, category and release date.
        assertEquals(Arrays.asList("The Long Table", "Premium", "Comedy", "•", "Movies", "May 20, 2024"), texts.subList(0, 6));
        assertTrue(texts.containsAll(Arrays.asList("A family dinner runs long when an old letter is read aloud.", "Tom Reyes, Ana Cole", "Buy")));
        assertEquals(Arrays.asList("Night Market", "Paper Kites", "Northern Run"), titles(page.findViewById(R.id.recent_videos)).subList(0, 3));
    }

    @Test
    public void playPassesTheLoginAndSubscriptionGatesAndRecordsTheView() throws Exception {
        // Video 1 plays without login, so the player fragment appears straight away.
        DetailPageActivity free = open(1);
        click(free, R.id.play_button);
        assertTrue(player(free) instanceof PlayerFragment);

        // Video 2 needs a login: the page starts LoginActivity with its calling-screen tag, the
        // fromDetail flag and the video id, then finishes.
        DetailPageActivity premium = open(2);
        click(premium, R.id.play_button);
        Intent login = shadowOf(premium).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(premium.getString(R.string.text_detailpage), login.getStringExtra("callingActivity"));
        assertTrue(login.getBooleanExtra("fromDetail", false));
        assertEquals(2, login.getIntExtra(premium.getString(R.string.video_id), 0));
        assertTrue(premium.isFinishing());

        Ui.signIn("detailplay@example.com");
        // Once signed in but without a plan, play starts the subscription screen for result and no
        // player fragment is added.
        DetailPageActivity signedIn = open(2);
        click(signedIn, R.id.play_button);
        Intent plans = shadowOf(signedIn).getNextStartedActivityForResult().intent;
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        assertTrue(plans.getBooleanExtra("fromDetail", false));
        assertNull(player(signedIn));

        // Marks the account paid, then subscribes through the app's own REST client, skipping the
        // payment screens; code 200 confirms the plan is active.
        VodServer.shared().store().markPaid("detailplay@example.com");
        HashMap<String, String> plan = new HashMap<>();
        plan.put("subscription_plan_id", "1");
        assertEquals(200, AppController.getRestClient().getVplayServices().subscribePlan(plan).execute().code());
        DetailPageActivity subscribed = open(2);
        click(subscribed, R.id.play_button);
        assertTrue(player(subscribed) instanceof PlayerFragment);

        DetailPageActivity watched = open(3);
        click(watched, R.id.play_button);
        assertTrue(player(watched) instanceof PlayerFragment);
        // Playing a video adds it to the account's history on the server, which is awaited because
        // the request runs asynchronously.
        Ui.waitFor(() -> VodServer.shared().store().ids("detailplay@example.com", "history").contains(3));
    }

    @Test
    public void likeDislikeAndFavouriteChangeTheCountsAndTheServerState() {
        Ui.signIn("detaillike@example.com");
        DetailPageActivity page = open(20);
        // The counts are read from the page instead of hard-coded, so the checks hold whatever the
        // Store starts with.
        int likes = Integer.parseInt(text(page, R.id.like_count));
        int dislikes = Integer.parseInt(text(page, R.id.unlike_count));
        click(page, R.id.ll_like);
        Ui.waitFor(() -> text(page, R.id.like_count).equals(String.valueOf(likes + 1)));
        // Disliking after a like moves the vote across. For example, likes 10 and dislikes 4
        // become 11 and 4 after the like, then 10 and 5 after the dislike.
        click(page, R.id.rl_unlike);
        Ui.waitFor(() -> text(page, R.id.unlike_count).equals(String.valueOf(dislikes + 1)));
        assertEquals(String.valueOf(likes), text(page, R.id.like_count));

        // Reopening shows the server kept the dislike; tapping dislike again removes it and the
        // count returns to its start.
        DetailPageActivity again = open(20);
        assertEquals(Arrays.asList(String.valueOf(likes), String.valueOf(dislikes + 1)),
                Arrays.asList(text(again, R.id.like_count), text(again, R.id.unlike_count)));
        click(again, R.id.rl_unlike);
        Ui.waitFor(() -> text(again, R.id.unlike_count).equals(String.valueOf(dislikes)));

        click(again, R.id.favourite_layout);
        Ui.waitFor(() -> ((CheckBox) again.findViewById(R.id.favourite)).isChecked());
        // Each favourite tap toggles the checkbox and the account's server list, from [20] back to
        // empty.
        assertEquals(Arrays.asList(20), VodServer.shared().store().ids("detaillike@example.com", "favourites"));
        click(again, R.id.favourite_layout);
        Ui.waitFor(() -> !((CheckBox) again.findViewById(R.id.favourite)).isChecked());
        assertTrue(VodServer.shared().store().ids("detaillike@example.com", "favourites").isEmpty());
    }

    @Test
    public void addToPlaylistAsksForLoginFirstThenOpensThePlaylistDialog() {
        DetailPageActivity page = open(1);
        click(page, R.id.playlist_layout);
        // Without a login, the playlist button starts the login screen for result. Returning 121
        // after signing in reloads the page, which is awaited through the shimmer.
        IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        Ui.signIn("detailplaylist@example.com");
        shadowOf(page).receiveResult(login.intent, 121, new Intent());
        Ui.waitFor(() -> !shown(page, R.id.shimmer));

        click(page, R.id.playlist_layout);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogPlayList));
        // With no playlists yet, the dialog gives way to its create-playlist popup.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.playlist_title) != null);
        // MainActivity hears of the login through result 121 with this page's extras.
        page.onBackPressed();
        assertEquals(121, shadowOf(page).getResultCode());
        // The extra comes from fromHome, which puts "home" under menuid.
        assertEquals("home", shadowOf(page).getResultIntent().getStringExtra("menuid"));
    }

    @Test
    public void shareOpensTheChooserWithTheVideosLink() {
        DetailPageActivity page = open(1);
        click(page, R.id.share_layout);
        // The chooser wraps a share intent whose text starts with the share message and contains
        // the encoded share URI for video 1.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(page.getString(R.string.share_message)));
        assertTrue(text, text.contains(Uri.encode(Utils.createShareUri("1", "harbour-lights", page).toString())));
    }

    @Test
    public void relatedVideosPageInByVideoAndATapReloadsThePage() {
        // Each page asks videosRelatedTrending for this video's id and the next page number.
        Store.PER_PAGE = 2;
        // With two items a page, six related titles need three page requests. Each check idles
        // first so the next page can load.
        DetailPageActivity page = open(1);
        RecyclerView related = page.findViewById(R.id.recent_videos);
        Ui.waitFor(() -> {
            Ui.idle(200);
            return titles(related).size() >= 6;
        });
        assertEquals(Arrays.asList("The Long Table", "Night Market", "Paper Kites", "Northern Run", "Quiet Rooms", "Market Day"),
                titles(related));

        // Tapping the first related card reloads this page in place, and the page's intent now
        // carries id 7 for The Long Table.
        related.getChildAt(0).findViewById(R.id.parent_recommendations).performClick();
        Ui.waitFor(() -> !shown(page, R.id.shimmer) && text(page, R.id.title_video).equals("The Long Table"));
        assertEquals(7, page.getIntent().getIntExtra(page.getString(R.string.video_id), 0));
    }

    @Test
    public void aDateOrCountTheHelpersCannotParseStillShows() {
        // Related rows show their date through changeDateFormat; the views count through withSuffix.
        assertEquals("", Utils.changeDateFormat(null));
        // A missing or unparsable date becomes an empty string instead of throwing.
        assertEquals("", Utils.changeDateFormat("soon"));
        Locale locale = Locale.getDefault();
        // German formatting uses a comma for decimals, yet withSuffix still returns "1.5k" for
        // 1500 and "2k" for 2000. The finally block restores the locale so other tests are not
        // affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.5k", Utils.withSuffix(1500));
            assertEquals("2k", Utils.withSuffix(2000));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theSeasonsPopupSwitchesTheEpisodeList() {
        // Video 14 opens on Season 2 with one episode; choosing Season 1 from the popup loads its
        // three episodes and updates the label and the count.
        DetailPageActivity page = open(14);
        assertEquals("Season 2", text(page, R.id.season));
        RecyclerView episodes = page.findViewById(R.id.recent_videos);
        assertEquals(Arrays.asList("Lantern Street S2 E2: The Keeper"), titles(episodes));
        click(page, R.id.season);
        Browse.choose("Season 1");
        Ui.waitFor(() -> titles(episodes).size() == 3);
        assertEquals(Arrays.asList("Lantern Street S1 E1: The Lamplighter", "Lantern Street S1 E2: Smoke", "Lantern Street S1 E3: Ashes"),
                titles(episodes));
        assertEquals(Arrays.asList("Season 1", "3 Episodes"), Arrays.asList(text(page, R.id.season), text(page, R.id.season_value)));
    }

    @Test
    public void commentsArePostedRepliedToAndDeletedByTheirAuthor() {
        Ui.signIn("detailcomments@example.com");
        // Video 6 already has one comment by another viewer, and its delete button is hidden.
        DetailPageActivity page = open(6);
        click(page, R.id.comment_sel_layout);
        RecyclerView comments = page.findViewById(R.id.comment_recycler);
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        View viewers = Browse.item(comments, 0);
        assertTrue(Ui.texts(viewers).contains("Best nature film I have seen this year."));
        assertEquals(View.GONE, viewers.findViewById(R.id.delete).getVisibility());

        // Sending an empty comment only shows a toast.
        click(page, R.id.comment_send_btn);
        assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.write_comment)).setText("Lovely film");
        click(page, R.id.comment_send_btn);
        // The new comment is listed first, above the earlier one.
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        View mine = Browse.item(comments, 0);
        assertTrue(Ui.texts(mine).contains("Lovely film"));

        mine.findViewById(R.id.replay_to_comment).performClick();
        Ui.idle(100);
        assertTrue(shown(page, R.id.reply_layout));
        // As a user would, it types only once the replies have loaded: an earlier load's reply
        // could otherwise come back after the one that follows sending and empty the list.
        Ui.waitFor(() -> !shown(page, R.id.progressBarReply));
        ((TextView) page.findViewById(R.id.write_reply)).setText("Agreed");
        click(page, R.id.reply_send_btn);
        // While the reply view is open, the list shows the replies, so a count of one means it
        // holds just the new reply. Closing the view brings back the two comments.
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 1 && Ui.texts(Browse.item(comments, 0)).contains("Agreed"));
        click(page, R.id.title_bar_close);

        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // The user's own comment sits at the top and can be deleted; reopening the page shows the
        // count has dropped to 1.
        Browse.item(comments, 0).findViewById(R.id.delete).performClick();
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("1", text(open(6), R.id.comments_counts));
    }

    @Test
    public void aCommenterWithAnEmptyNameIsListedWithTheirComment() {
        // Registers an account with an empty name directly in the Store.
        VodServer.shared().store().register("", "detailnoname@example.com", "secret123");
        Ui.signIn("detailnoname@example.com");
        DetailPageActivity page = open(5);
        click(page, R.id.comment_sel_layout);
        RecyclerView comments = page.findViewById(R.id.comment_recycler);
        ((TextView) page.findViewById(R.id.write_comment)).setText("No name here");
        click(page, R.id.comment_send_btn);
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        View mine = Browse.item(comments, 0);
        assertTrue(Ui.texts(mine).contains("No name here"));
        mine.findViewById(R.id.delete).performClick();
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theTrailerPlaysInTrailerActivityWhichLeavesFullscreenAgain() {
        // Video 1 has no trailer button, while video 2's trailer opens TrailerActivity with the
        // trailer's URI.
        assertFalse(shown(open(1), R.id.watch_trailer_button));
        DetailPageActivity page = open(2);
        click(page, R.id.watch_trailer_button);
        Intent trailer = shadowOf(page).getNextStartedActivity();
        assertEquals(TrailerActivity.class.getName(), trailer.getComponent().getClassName());
        assertTrue(trailer.getStringExtra("trailer_uri").endsWith("/media/northern-run-trailer.mp4"));

        TrailerActivity player = Robolectric.buildActivity(TrailerActivity.class, trailer).setup().get();
        player.findViewById(R.id.exo_fullscreen).performClick();
        // The fullscreen button sets the window's FLAG_FULLSCREEN, and the exit button clears it
        // again.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        player.findViewById(R.id.exo_exitfullscreen).performClick();
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void anUpcomingLiveVideoCountsDownAndThenPlays() {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), LiveVideosFragment.class);
        menu.putExtra(Constants.MENU_TITLE, "Live");
        // LiveVideosFragment is built here as an activity, with the menu title passed as an extra.
        LiveVideosFragment live = Robolectric.buildActivity(LiveVideosFragment.class, menu).setup().get();
        RecyclerView upcoming = live.findViewById(R.id.upcoming_live_videos_recycler);
        Ui.waitFor(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() > 0);
        Browse.item(upcoming, 0).findViewById(R.id.parent_recommendations).performClick();

        DetailPageActivity page = open(shadowOf(live).getNextStartedActivityForResult().intent);
        assertEquals("Summit Live", text(page, R.id.title_video));
        assertTrue(shown(page, R.id.live_timer_ll));
        assertFalse(shown(page, R.id.play_button));
        // The countdown shows 02 in the hours field.
        assertEquals("02", text(page, R.id.timer_hours));
        Ui.settle(); // the server-time reply restarts the countdown; let it land before the clock runs
        // Advancing the looper by three hours runs the countdown past the start time, after which
        // the timer hides and the player is added.
        Ui.idle(3 * 3600 * 1000L);
        Ui.waitFor(() -> !shown(page, R.id.live_timer_ll) && player(page) != null);
        assertTrue(shown(page, R.id.live_text));
        assertTrue(player(page) instanceof PlayerFragment);
    }

    @Test
    public void buyGoesThroughCheckoutAndTheBoughtVideoPlays() {
        Ui.signIn("detailbuyer@example.com");
        VodServer.shared().store().markPaid("detailbuyer@example.com");
        DetailPageActivity page = open(7);
        // Buying starts checkout for result with the video's slug, the isPurchase flag and the
        // price.
        click(page, R.id.buy_button);
        IntentForResult buy = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CheckOutActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals("the-long-table", buy.intent.getStringExtra(page.getString(R.string.video_id)));
        assertTrue(buy.intent.getBooleanExtra("isPurchase", false));
        assertEquals("3.99", buy.intent.getStringExtra("amount"));

        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, buy.intent).setup().get();
        checkout.findViewById(R.id.creditdebit).performClick();
        Intent formIntent = Ui.waitForStarted(checkout);
        PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class, formIntent).setup().get();
        // CardForm.submit fills in the card form and sends it.
        CardForm.submit(form, "4111111111111111", "1230", "123", "Ada Lovelace");
        Ui.waitFor(() -> shown(form, R.id.success_subscription));
        // The five-second idle lets the form finish after showing its success view.
        Ui.idle(5000);
        // Results are handed on by hand along the chain form, checkout, page. Once the page has
        // its result, it plays and hides the buy button.
        shadowOf(checkout).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(page).receiveResult(buy.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        Ui.waitFor(() -> player(page) instanceof PlayerFragment);
        assertFalse(shown(page, R.id.buy_button));
    }

    @Test
    public void anUnknownVideoAndALostConnectionShowTheirErrorViewsAndRetry() {
        // Id 999 is unknown to the server, so the error view shows "Not Found", and retrying shows
        // it again.
        DetailPageActivity missing = open(999);
        assertTrue(shown(missing, R.id.error_message));
        assertEquals("Not Found", text(missing, R.id.text_message));
        click(missing, R.id.button_retry);
        Ui.waitFor(() -> shown(missing, R.id.error_message));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the page show its offline view. The earlier network info is
        // kept so restoring it lets the retry load the video.
        shadowOf(cm).setActiveNetworkInfo(null);
        DetailPageActivity offline = open(1);
        assertTrue(shown(offline, R.id.no_internet_view));
        shadowOf(cm).setActiveNetworkInfo(network);
        click(offline, R.id.retry_button);
        Ui.waitFor(() -> text(offline, R.id.title_video).equals("Harbour Lights"));
        assertFalse(shown(offline, R.id.no_internet_view));
    }

    @Test
    public void downloadNotificationTapsReachThePageAndRelevantFollowsAnswerIt() {
        // The helper registers its download receiver once it exists.
        Application app = RuntimeEnvironment.getApplication();
        DetailPageActivity page = open(1);
        // The download helper's receiver answers a notification click with the pause dialog.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        Ui.idle(100);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_pause), message.getText().toString());

        // Nothing in the app follows a "relevant" video yet; its answer must still reach the view.
        Ui.signIn("detailrelevant@example.com");
        // Calls the presenter directly; the server records the follow in the account's favourites
        // list.
        new MoreVideoPresenter(page).followRelevantVideo(page, 1);
        Ui.waitFor(() -> VodServer.shared().store().ids("detailrelevant@example.com", "favourites").contains(1));
    }
}
