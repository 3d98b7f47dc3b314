/*
 * Checks buying a single video by card under Robolectric. buyTheLongTable opens checkout with the
 * extras from the detail page and picks card payment, CardForm.submit fills the PaymentActivity
 * form, and openPurchasedVideos shows what the server now lists for the user. In the declined test
 * the purchased list stays empty. The paid test first marks the user paid in the server store,
 * then hands the form's result back to checkout by hand and opens the listed purchase. Each test
 * signs in with its own email.
 */
package com.talranor.purchasevideo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.Constants;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.payment.CardForm;
import com.talranor.payment.PaymentTest;
import com.talranor.payment.view.CheckOutActivity;
import com.talranor.payment.view.PaymentActivity;
import com.talranor.purchasevideo.view.PurchaseVideoActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PurchaseVideoTest {

    /** Checkout for "The Long Table" with the intent the detail page's buy button builds. */
    private static CheckOutActivity buyTheLongTable() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CheckOutActivity.class);
        intent.putExtra(app.getString(R.string.video_id), "the-long-table");
        intent.putExtra("isPurchase", true);
        intent.putExtra(app.getString(R.string.video_thumb_image), VodServer.shared().baseUrl() + "/images/the-long-table.png");
        intent.putExtra(app.getString(R.string.live_video_title), "The Long Table");
        intent.putExtra(app.getString(R.string.live_video_desc), "A family dinner runs long when an old letter is read aloud.");
        intent.putExtra("global_view_count", 0);
        // The amount is shown on the checkout screen as "Price: ₦ 3.99", which the assertion below
        // checks.
        intent.putExtra("amount", "3.99");
        intent.putExtra("type", app.getString(R.string.video_text));
        intent.putExtra("fromDetail", true);
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
        assertEquals("The Long Table", ((TextView) checkout.findViewById(R.id.purchase_video_name)).getText().toString());
        assertEquals("Price: ₦ 3.99", ((TextView) checkout.findViewById(R.id.purchase_video_amount)).getText().toString());
        // Choosing credit or debit card starts the payment form, which each test picks up from
        // checkout.
        checkout.findViewById(R.id.creditdebit).performClick();
        return checkout;
    }

    private static PurchaseVideoActivity openPurchasedVideos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseVideoActivity.class);
        intent.putExtra(Constants.MENU_TITLE, "My Purchased Videos");
        PurchaseVideoActivity list = Robolectric.buildActivity(PurchaseVideoActivity.class, intent).setup().get();
        // The shimmer goes away once loading ends, whether that shows rows or the empty layout.
        Ui.waitFor(() -> list.findViewById(R.id.shimmer).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void videoPurchaseIsDeclined() {
        Ui.signIn("buyer@example.com");
        CheckOutActivity checkout = buyTheLongTable();
        PaymentActivity form = PaymentTest.next(checkout, PaymentActivity.class);
        CardForm.submit(form, "4111111111111111", "1230", "123", "Ada Lovelace");
        Ui.waitFor(() -> "Payment declined".equals(ShadowToast.getTextOfLatestToast()));
        // After a decline the success panel stays hidden, and only the toast reports the outcome.
        assertEquals(View.GONE, form.findViewById(R.id.success_subscription).getVisibility());

        // No purchase was recorded, so the list shows its empty message.
        PurchaseVideoActivity list = openPurchasedVideos();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("No purchased videos found", ((TextView) list.findViewById(R.id.empty_message)).getText().toString());
    }

    @Test
    public void paidPurchaseIsListedInPurchasedVideos() {
        Ui.signIn("paidbuyer@example.com");
        // The user is marked paid before buying, and the same card then succeeds instead of being
        // declined.
        VodServer.shared().store().markPaid("paidbuyer@example.com");
        CheckOutActivity checkout = buyTheLongTable();
        // The form is built by hand from the started intent, so its result can be passed back to
        // checkout below.
        Intent formIntent = Ui.waitForStarted(checkout);
        PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class, formIntent).setup().get();
        CardForm.submit(form, "4111111111111111", "1230", "123", "Ada Lovelace");
        Ui.waitFor(() -> form.findViewById(R.id.success_subscription).getVisibility() == View.VISIBLE);
        assertEquals("Video purchased successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) form.findViewById(R.id.trasaction_id_val)).getText().toString().startsWith("TXN"));
        // After success the form finishes itself after a delay, so the test idles 5 s before
        // checking isFinishing.
        Ui.idle(5000);
        assertTrue(form.isFinishing());
        // Robolectric does not pass results between activities, so the form's code and data are
        // fed to checkout, which then sets result 182 and finishes.
        shadowOf(checkout).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(182, shadowOf(checkout).getResultCode());
        assertTrue(checkout.isFinishing());

        PurchaseVideoActivity list = openPurchasedVideos();
        RecyclerView rows = list.findViewById(R.id.transaction_recycler);
        Ui.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // The view limit counts every user's views on the shared server, so only this user's 0 is fixed.
        assertEquals(Arrays.asList("The Long Table", "Success"),
                Arrays.asList(text(row, R.id.video_name), text(row, R.id.purchase_status_text)));
        assertTrue(text(row, R.id.video_view_count).startsWith("Viewed 0 of "));
        // Tapping the purchased row opens the detail page with the video id as an int, here 7.
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra(list.getString(R.string.video_id), 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
