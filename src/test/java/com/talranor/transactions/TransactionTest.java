/*
 * Checks the transactions screen against the test server. It first checks the empty list, then
 * payments made directly through the app's REST client that the server answers with 402.
 * openTransactions opens the screen the way the menu does and returns once the shimmer placeholder
 * is hidden, meaning loading has ended. The first test checks row order, texts, date format and
 * the detail dialog. The second checks that a payment made while the screen shows an empty list
 * appears after a pause and resume.
 */
package com.talranor.transactions;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.server.VplayServices;
import com.talranor.transactions.view.TransactionActivity;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TransactionTest {

    private static TransactionActivity openTransactions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class);
        intent.putExtra(Constants.MENU_TITLE, Constants.TRANSACTIONS);
        TransactionActivity screen = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        // The shimmer hides once loading ends, whether or not any rows came back.
        Ui.waitFor(() -> screen.findViewById(R.id.shimmer).getVisibility() == View.GONE);
        return screen;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void declinedPaymentsAreListed() throws Exception {
        Ui.signIn("transactions@example.com");
        TransactionActivity empty = openTransactions();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("No transactions yet", text(empty.getWindow().getDecorView(), R.id.empty_message));

        VplayServices api = AppController.getRestClient().getVplayServices();
        HashMap<String, String> plan = new HashMap<>();
        plan.put("subscription_plan_id", "2");
        plan.put("payment_method_id", "1");
        // The server answers 402 Payment Required for this user, yet each such attempt is listed
        // later as a declined transaction.
        assertEquals(402, api.subscribePlan(plan).execute().code());
        HashMap<String, String> video = new HashMap<>();
        video.put("slug", "night-market");
        video.put("price", "2.49");
        assertEquals(402, api.purchaseVideoPlan(video).execute().code());
        // The hosted gateway's requests carry only the amount (a plan's, then a video's).
        for (String amount : new String[]{"4.99", "3.99"}) {
            // Each gateway request yields a track id, and asking for its details fails with 402.
            // Those two payments are listed under names derived from the amount alone: 4.99 shows
            // as Monthly and 3.99 as The Long Table.
            String track = api.sendMQPaymentRequest(amount, "M-1", "1", "").execute().body().getUserDetails().getPaymentResponse().getTrackId();
            assertEquals(402, api.getMQPaymentRequestDetails(track).execute().code());
        }

        TransactionActivity screen = openTransactions();
        RecyclerView rows = screen.findViewById(R.id.transaction_recycler);
        // Four payments give four rows, newest first: the two gateway payments, then the video,
        // then the Yearly plan made first.
        Ui.waitFor(() -> rows.getChildCount() == 4);
        assertEquals(Arrays.asList("The Long Table", "Declined", "Monthly", "Declined"), Arrays.asList(text(rows.getChildAt(0), R.id.plan_tv),
                text(rows.getChildAt(0), R.id.response_tv), text(rows.getChildAt(1), R.id.plan_tv), text(rows.getChildAt(1), R.id.response_tv)));
        View first = rows.getChildAt(2);
        assertEquals(Arrays.asList("Night Market", "₦ 2.49", "Declined"),
                Arrays.asList(text(first, R.id.plan_tv), text(first, R.id.amount_tv), text(first, R.id.response_tv)));
        assertEquals(Arrays.asList("Yearly", "₦ 49.99", "Declined"),
                Arrays.asList(text(rows.getChildAt(3), R.id.plan_tv), text(rows.getChildAt(3), R.id.amount_tv),
                        text(rows.getChildAt(3), R.id.response_tv)));
        // The date reads as a three-letter month, two-digit day, four-digit year and a 12-hour
        // time with AM or PM.
        assertTrue(text(first, R.id.date_tv).matches("\\w{3} \\d{2} \\d{4} \\d{1,2}:\\d{2} [AP]M"));

        // Tapping a row opens a detail dialog for that transaction; its time must match the row's
        // date text exactly.
        rows.getChildAt(3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Yearly", text(dialog.findViewById(R.id.main_dialog), R.id.plan_tv));
        assertTrue(text(dialog.findViewById(R.id.main_dialog), R.id.transaction_id_tv).startsWith("TXN"));
        assertEquals(text(rows.getChildAt(3), R.id.date_tv), text(dialog.findViewById(R.id.main_dialog), R.id.transaction_time_text));
    }

    @Test
    public void transactionsMadeAfterAnEmptyListShowOnResume() throws Exception {
        Ui.signIn("resume@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class);
        intent.putExtra(Constants.MENU_TITLE, Constants.TRANSACTIONS);
        // Keeping the controller lets the test pause and resume the same activity instance.
        ActivityController<TransactionActivity> controller = Robolectric.buildActivity(TransactionActivity.class, intent).setup();
        TransactionActivity screen = controller.get();
        Ui.waitFor(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);

        HashMap<String, String> plan = new HashMap<>();
        plan.put("subscription_plan_id", "2");
        plan.put("payment_method_id", "1");
        assertEquals(402, AppController.getRestClient().getVplayServices().subscribePlan(plan).execute().code());

        // Resuming reloads the list, so the payment made while the screen was empty appears
        // without reopening it.
        controller.pause().resume();
        RecyclerView rows = screen.findViewById(R.id.transaction_recycler);
        // Waiting for both one item and a hidden shimmer makes sure the reload has finished before
        // visibility is checked.
        Ui.waitFor(() -> rows.getAdapter().getItemCount() == 1 && screen.findViewById(R.id.shimmer).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.empty_layout).getVisibility());
    }
}
