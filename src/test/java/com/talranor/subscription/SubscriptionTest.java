/*
 * Exercises subscription against the local VodServer. The flows covered are listing plans,
 * starting checkout, paying by card, and paying through the hosted gateway's web page. openPlans
 * opens the plans screen the way the menu does and waits for both plan cards; plan fetches one
 * card after scrolling it into view. Each test signs in with its own email first. The gateway test
 * plays the browser's part: it fetches the hosted page, calls the JavaScript bridge by hand, then
 * delivers the page's result back to the gateway activity.
 */
package com.talranor.subscription;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.payment.CardForm;
import com.talranor.payment.PaymentTest;
import com.talranor.payment.view.CheckOutActivity;
import com.talranor.payment.view.PaymentActivity;
import com.talranor.payment.view.PaymentWebViewActivity;
import com.talranor.subscription.view.MQPaymentActivity;
import com.talranor.subscription.view.SubscriptionActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vodserver.VodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SubscriptionTest {

    /** The plans screen as the menu's Go Premium item opens it, with its plan cards loaded. */
    public static SubscriptionActivity openPlans() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class);
        intent.putExtra(Constants.MENU_TITLE, Constants.GO_PREMIUM);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        RecyclerView list = plans.findViewById(R.id.package_list);
        // Both plan cards, Monthly and Yearly, must be bound before callers index into them.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return plans;
    }

    /** The plan card at the position, scrolled into view. */
    public static View plan(SubscriptionActivity plans, int position) {
        RecyclerView list = plans.findViewById(R.id.package_list);
        list.scrollToPosition(position);
        Ui.idle(100);
        // findViewHolderForAdapterPosition returns null for positions not laid out, hence the
        // scroll and idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void subscribeOpensCheckoutForThePlan() {
        Ui.signIn("plans@example.com");
        SubscriptionActivity plans = openPlans();
        // The first three texts on each card are the plan name, the price with its currency sign
        // and the billing period.
        assertEquals(Arrays.asList("Monthly", "₦ 4.99", "/ month"), Ui.texts(plan(plans, 0)).subList(0, 3));
        assertEquals(Arrays.asList("Yearly", "₦ 49.99", "/ year"), Ui.texts(plan(plans, 1)).subList(0, 3));
        assertEquals("Subscribe Now", ((TextView) plan(plans, 1).findViewById(R.id.subscribe_button)).getText().toString());
        plan(plans, 1).findViewById(R.id.subscribe_button).performClick();
        ShadowActivity.IntentForResult next = shadowOf(plans).getNextStartedActivityForResult();
        // The plans screen starts checkout for a result under request code 986.
        assertEquals(986, next.requestCode);
        assertEquals(CheckOutActivity.class.getName(), next.intent.getComponent().getClassName());
        // Tapping the second card passes the Yearly plan's values: id 2, amount "49.99" as a
        // string and type "year".
        assertEquals(2, next.intent.getIntExtra("subscription_plan_id", 0));
        assertTrue(next.intent.getBooleanExtra("isSubscription", false));
        assertEquals("49.99", next.intent.getStringExtra("amount"));
        assertEquals("year", next.intent.getStringExtra("type"));
    }

    @Test
    public void paidSubscriptionShowsReceipt() {
        Ui.signIn("paid@example.com");
        // Marks this user as paid on the server so the card payment succeeds and the receipt panel
        // appears.
        VodServer.shared().store().markPaid("paid@example.com");
        CheckOutActivity checkout = PaymentTest.checkoutForMonthly();
        checkout.findViewById(R.id.creditdebit).performClick();
        PaymentActivity form = PaymentTest.next(checkout, PaymentActivity.class);
        CardForm.submit(form, "4111111111111111", "1230", "123", "Ada Lovelace");

        View receipt = form.findViewById(R.id.success_subscription);
        Ui.waitFor(() -> receipt.getVisibility() == View.VISIBLE);
        assertEquals("Monthly", ((TextView) form.findViewById(R.id.subscription_type_val)).getText().toString());
        assertEquals("Credit/Debit Card", ((TextView) form.findViewById(R.id.payment_type_val)).getText().toString());
        assertTrue(((TextView) form.findViewById(R.id.trasaction_id_val)).getText().toString().startsWith("TXN"));
        // Success is also stored locally as is_subscribed = 1.
        assertEquals(1, AppController.getIntegerPreferences("is_subscribed", 0));
        // The long idle lets the receipt's delayed hand-off run, after which the form has started
        // MainActivity.
        Ui.idle(10000);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Reopening the plans screen now labels the first card's button Subscribed.
        assertEquals("Subscribed", ((TextView) plan(openPlans(), 0).findViewById(R.id.subscribe_button)).getText().toString());
    }

    @Test
    public void gatewayPaymentEndsWithFailurePanel() throws Exception {
        Ui.signIn("gateway@example.com");
        CheckOutActivity checkout = PaymentTest.checkoutForMonthly();
        // On checkout, the subscribe button takes the hosted gateway path, whereas creditdebit
        // opens the card form.
        checkout.findViewById(R.id.subscribe_button).performClick();
        MQPaymentActivity gateway = PaymentTest.next(checkout, MQPaymentActivity.class);
        // MQPaymentActivity starts PaymentWebViewActivity and passes the gateway page address in
        // the "url" extra.
        Intent pageIntent = Ui.waitForStarted(gateway);
        PaymentWebViewActivity page = Robolectric.buildActivity(PaymentWebViewActivity.class, pageIntent).setup().get();
        WebView web = page.findViewById(R.id.payment_webview);
        String url = pageIntent.getStringExtra("url");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The web view client lets navigation inside the gateway proceed without overriding it, so
        // the last loaded url stays the original one.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&step=2"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // What the hosted page's script does in a browser: report its result to the app.
        Matcher call = Pattern.compile("Android\\.CloseWindow\\('(\\w+)','([^']*)'\\)").matcher(fetch(url));
        // The hosted page must contain a CloseWindow call; its two captured arguments are then
        // passed to the bridge.
        assertTrue(call.find());
        ((PaymentWebViewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).CloseWindow(call.group(1), call.group(2));
        // Calling CloseWindow finishes the web page. Robolectric does not pass results between
        // activities by itself, so the next line hands the page's result code and intent to the
        // gateway.
        assertTrue(page.isFinishing());
        shadowOf(gateway).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        Ui.waitFor(() -> gateway.findViewById(R.id.success_subscription).getVisibility() == View.VISIBLE);
        assertEquals("Payment Failure", ((TextView) gateway.findViewById(R.id.subscribe_text)).getText().toString());
        assertEquals("Your transaction was not successful", ((TextView) gateway.findViewById(R.id.text_success)).getText().toString());
        // The decline reason arrives as a toast, the loading dialog is closed, and no subscription
        // is stored.
        Ui.waitFor(() -> "Payment declined".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AppController.getIntegerPreferences("is_subscribed", 0));
    }

    @Test
    public void gatewayWithoutNetworkShowsFailurePanel() {
        Ui.signIn("offline@example.com");
        CheckOutActivity checkout = PaymentTest.checkoutForMonthly();
        ConnectivityManager network = (ConnectivityManager) checkout.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the gateway shows the failure panel as soon as it opens, with no
        // wait needed.
        shadowOf(network).setActiveNetworkInfo(null);
        checkout.findViewById(R.id.subscribe_button).performClick();
        MQPaymentActivity gateway = PaymentTest.next(checkout, MQPaymentActivity.class);
        assertEquals("Payment Failure", ((TextView) gateway.findViewById(R.id.subscribe_text)).getText().toString());
        assertEquals(View.VISIBLE, gateway.findViewById(R.id.success_subscription).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole hosted page as UTF-8 text so the pattern can search it.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
