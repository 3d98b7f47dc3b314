package com.talranor.accounts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talranor.Ui;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import vodserver.Store;
import vodserver.VodServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the account screens: typing, clicking, following started screens. */
final class Accounts {
    private Accounts() {
    }

    /** The server's account for the email, made with password "secret123" if new. */
    static Store.User user(String name, String email) {
        Store store = VodServer.shared().store();
        synchronized (store) {
            return store.byEmail(email) != null ? store.byEmail(email) : store.register(name, email, "secret123");
        }
    }

    static Store.User server(String email) {
        return VodServer.shared().store().byEmail(email);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** Clicks the view and lets the click's debounce settle. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.idle(100);
    }

    /** The screen the activity started for a result, checked against the request code. */
    static IntentForResult started(Activity activity, int requestCode) {
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        if (next == null || next.requestCode != requestCode) {
            throw new AssertionError("no screen started for request " + requestCode);
        }
        return next;
    }

    static <T extends Activity> T open(Class<T> screen, IntentForResult next) {
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    /** Runs the action and returns the text of the next toast it leads to. */
    static String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        Ui.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
