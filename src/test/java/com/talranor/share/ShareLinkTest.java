/*
 * Drives shared links through ShareActivity under Robolectric. Each test builds a link with Utils
 * and checks that the package manager routes it to ShareActivity. It then opens the link with a
 * view intent and inspects the next started activity and whether ShareActivity finishes. For the
 * links that should lead somewhere, shows then starts that intent's activity and waits for the
 * expected title. Video links go to DetailPageActivity with the id in two int extras, and
 * web-series links go to WebSeriesActivity. Links without a numeric id start nothing and leave
 * ShareActivity open.
 */
package com.talranor.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.ShareActivity;
import com.talranor.Ui;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.webseries.view.WebSeriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared links: the system hands a link to ShareActivity, which opens the page it names. */
@RunWith(AppTestRunner.class)
public class ShareLinkTest {

    /** Opens the link the way the system does: a view intent for ShareActivity. */
    private static ShareActivity open(Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, view).setup().get();
        // The short idle lets work posted during setup run before callers read the started intent,
        // so a link that is handled asynchronously still has its result in place.
        Ui.idle(100);
        return share;
    }

    /** The long dynamic link that Utils.buildDeepLink shares around a deep link. */
    private static Uri dynamicLink(Activity host, Uri deepLink) {
        // Wraps the deep link in a long dynamic link on the app's configured domain. Tests can
        // then check that ShareActivity unwraps both the plain and the wrapped form to the same
        // result.
        return FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(deepLink)
                .setDynamicLinkDomain(host.getString(R.string.dynamic_links_domain))
                .buildDynamicLink().getUri();
    }

    /** The manifest's filter hands the share host's links to ShareActivity. */
    private static void assertHandled(Activity host, Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        // resolveActivity with flag 0 picks the manifest match. If some other activity matched,
        // the name differs; if nothing matched, the call returns null and the test fails there.
        assertEquals(ShareActivity.class.getName(), host.getPackageManager().resolveActivity(view, 0).activityInfo.name);
    }

    /** Starts the page the link led to and waits until it shows the title. */
    private static void shows(Intent next, String title) throws ClassNotFoundException {
        // The page is built from exactly the intent ShareActivity started, so the extras it reads
        // are the ones checked above.
        Activity page = Robolectric.buildActivity(Ui.activityClass(next), next).setup().get();
        Ui.waitFor(() -> Ui.texts(page.getWindow().getDecorView()).contains(title));
    }

    @Test
    public void sharedVideoLinkOpensDetailPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Uri link = Utils.createShareUri("3", "quiet-rooms", host);
        assertHandled(host, link);
        // The plain share link and its dynamic wrapper must each lead to the same page.
        for (Uri shared : new Uri[]{link, dynamicLink(host, link)}) {
            ShareActivity share = open(shared);
            Intent next = shadowOf(share).getNextStartedActivity();
            assertEquals(DetailPageActivity.class.getName(), next.getComponent().getClassName());
            // The id "3" given to createShareUri arrives as int 3 in both the video_id and
            // reference extras; the default 0 would show that an extra was missing.
            assertEquals(3, next.getIntExtra(host.getString(R.string.video_id), 0));
            assertEquals(3, next.getIntExtra(host.getString(R.string.reference), 0));
            // After handing off, ShareActivity finishes rather than staying open behind the page
            // it started.
            assertTrue(share.isFinishing());
            shows(next, "Quiet Rooms");
        }
    }

    @Test
    public void sharedWebSeriesLinkOpensSeries() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Uri link = Utils.createWebSeriesShareUri("100", "lantern-street", host);
        assertHandled(host, link);
        ShareActivity share = open(link);
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(WebSeriesActivity.class.getName(), next.getComponent().getClassName());
        // The series id travels as the string extra "type", unlike the int extras used for videos.
        assertEquals("100", next.getStringExtra("type"));
        assertTrue(share.isFinishing());
        shows(next, "Lantern Street");
    }

    @Test
    public void linkWithoutANumericVideoIdStaysOnEmptyScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Uri noId = Utils.createShareUri("", "harbour-lights", host);
        Uri wordId = Utils.createShareUri("abc", "harbour-lights", host);
        // An empty id and the non-numeric "abc", each plain and wrapped, give four links; none may
        // start an activity or finish the screen.
        for (Uri shared : new Uri[]{noId, dynamicLink(host, noId), wordId, dynamicLink(host, wordId)}) {
            ShareActivity share = open(shared);
            assertNull(shadowOf(share).getNextStartedActivity());
            assertFalse(share.isFinishing());
        }
        // Launched with no intent data at all, ShareActivity likewise starts nothing and stays
        // open.
        ShareActivity plain = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Ui.idle(100);
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertFalse(plain.isFinishing());
    }
}
