/*
 * Robolectric tests of the payment screens: a checkout reached from the plans screen, the card
 * form filled through CardForm.submit, and saved cards managed in CardActivity's ViewPager.
 * Screens are chained by reading the intent that the current activity started and building the
 * next activity from it. Results are handed back by hand with receiveResult. Both payment tests
 * expect a decline and check that is_subscribed stays 0. saveCard posts cards through the REST
 * client, so a test can begin with saved cards without going through the UI.
 */
package com.talranor.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talranor.AppTestRunner;
import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.payment.view.CardActivity;
import com.talranor.payment.view.CheckOutActivity;
import com.talranor.payment.view.PaymentActivity;
import com.talranor.subscription.SubscriptionTest;
import com.talranor.subscription.view.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PaymentTest {

    /** Checkout for the monthly plan, opened from the plans screen's Subscribe button. */
    public static CheckOutActivity checkoutForMonthly() {
        SubscriptionActivity plans = SubscriptionTest.openPlans();
        // Index 0 is the first plan card on the plans screen.
        SubscriptionTest.plan(plans, 0).findViewById(R.id.subscribe_button).performClick();
        return next(plans, CheckOutActivity.class);
    }

    /** The screen the activity started (for a result), created from the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Ui.waitForStarted(from);
        // The check fails if the activity started something other than the expected screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built with the exact intent that was started, extras included.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void saveCard(String number, String name) throws Exception {
        Map<String, String> card = new HashMap<>();
        card.put("card_number", number);
        card.put("name", name);
        card.put("cvv", "123");
        // Every saved card gets CVV 123 and expiry month 12, year 30.
        card.put("month", "12");
        card.put("year", "30");
        card.put("type", "credit");
        // execute() runs the call synchronously, and isSuccessful holds only for a 2xx reply, so
        // the card is stored before the test goes on.
        assertTrue(AppController.getRestClient().getVplayServices().postPaymentRequest(card).execute().isSuccessful());
    }

    @Test
    public void newCardPaymentIsDeclined() {
        Ui.signIn("newcard@example.com");
        CheckOutActivity checkout = checkoutForMonthly();
        assertEquals("₦ 4.99", ((TextView) checkout.findViewById(R.id.amount)).getText().toString());
        checkout.findViewById(R.id.creditdebit).performClick();
        PaymentActivity form = next(checkout, PaymentActivity.class);

        CardForm.submit(form, "4111111111111111", "1230", "123", "Ada Lovelace");
        // The field regroups the 16 typed digits into four blocks of four.
        assertEquals("4111 1111 1111 1111", ((TextView) form.findViewById(R.id.card_number_et)).getText().toString());
        // The test polls until the decline toast is the latest one, rather than checking once.
        Ui.waitFor(() -> "Payment declined".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.findViewById(R.id.success_subscription).getVisibility());
        assertEquals(0, AppController.getIntegerPreferences("is_subscribed", 0));
    }

    @Test
    public void cardFormRejectsInvalidInput() {
        Ui.signIn("cardform@example.com");
        CheckOutActivity checkout = checkoutForMonthly();
        checkout.findViewById(R.id.creditdebit).performClick();
        PaymentActivity form = next(checkout, PaymentActivity.class);
        EditText number = form.findViewById(R.id.card_number_et);
        EditText expiry = form.findViewById(R.id.expire_et);
        EditText cvv = form.findViewById(R.id.cvv_et);
        EditText name = form.findViewById(R.id.card_holder_name);
        // The latest toast before any submit is kept, and the final check expects it unchanged
        // after all five invalid submits.
        CharSequence lastToast = ShadowToast.getTextOfLatestToast();

        // The card number has only 15 digits.
        CardForm.submit(form, "411111111111111", "1230", "123", "Ada Lovelace");
        assertEquals("Please enter a valid card number", number.getError().toString());
        Ui.idle(100);
        // Expiry is typed as month then year, so "1330" asks for month 13.
        CardForm.submit(form, "4111111111111111", "1330", "123", "Ada Lovelace");
        assertEquals("Please enter a valid month", expiry.getError().toString());
        Ui.idle(100);
        // "0120" is a month and year already past, so the card counts as expired.
        CardForm.submit(form, "4111111111111111", "0120", "123", "Ada Lovelace");
        assertEquals("This card has expired", expiry.getError().toString());
        Ui.idle(100);
        // The CVV has only two digits.
        CardForm.submit(form, "4111111111111111", "1230", "12", "Ada Lovelace");
        assertEquals("Please enter a valid CVV", cvv.getError().toString());
        Ui.idle(100);
        // The name is empty while every other field is valid.
        CardForm.submit(form, "4111111111111111", "1230", "123", "");
        assertEquals("Please enter the name on the card", name.getError().toString());
        Ui.idle(500);
        assertEquals(lastToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedCardsAreAddedAndDeleted() {
        Ui.signIn("savedcards@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class);
        intent.putExtra(Constants.MENU_TITLE, Constants.SAVED_CARD);
        // The list is opened in saved-cards mode through the MENU_TITLE extra, and with no cards
        // it starts the add-card screen itself, which the first addCard picks up.
        CardActivity cards = Robolectric.buildActivity(CardActivity.class, intent).setup().get();
        ViewPager pager = cards.findViewById(R.id.view_pager);

        addCard(cards, "4111111111111111", "1230", "Ada Lovelace");
        Ui.waitFor(() -> pager.getAdapter().getCount() == 1);
        cards.findViewById(R.id.button_add_card).performClick();
        addCard(cards, "5555555555554444", "0631", "Alan Turing");
        Ui.waitFor(() -> pager.getAdapter().getCount() == 2);
        // The first card added sits at child 0.
        assertEquals("4111111111111111", ((TextView) pager.getChildAt(0).findViewById(R.id.card_number)).getText().toString());

        pager.getChildAt(0).findViewById(R.id.delete_card).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this card?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> "Card deleted".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitFor(() -> pager.getAdapter().getCount() == 1);
        Ui.idle(100);
        // After the first card is deleted, the second one moves to child 0.
        assertEquals("5555555555554444", ((TextView) pager.getChildAt(0).findViewById(R.id.card_number)).getText().toString());

        // deleting the last card leaves an empty pager and goes on to adding one
        pager.getChildAt(0).findViewById(R.id.delete_card).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PaymentActivity.class.getName(), Ui.waitForStarted(cards).getComponent().getClassName());
        Ui.idle(100);
        // No card pages are left in the pager.
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void savedCardPaymentIsDeclined() throws Exception {
        Ui.signIn("cardpay@example.com");
        saveCard("4111111111111111", "Ada Lovelace");
        saveCard("5555555555554444", "Alan Turing");
        // Three cards are saved before checkout so that the saved-card option shows and the pager
        // has three pages.
        saveCard("4000056655665556", "Grace Hopper");
        CheckOutActivity checkout = checkoutForMonthly();
        Ui.waitFor(() -> checkout.findViewById(R.id.saved_card).getVisibility() == View.VISIBLE);
        checkout.findViewById(R.id.saved_card).performClick();
        CardActivity cards = next(checkout, CardActivity.class);
        ViewPager pager = cards.findViewById(R.id.view_pager);
        Ui.waitFor(() -> pager.getAdapter().getCount() == 3);

        cards.findViewById(R.id.confirm_payment).performClick();
        // Confirming with no card selected only shows a toast.
        assertEquals("Please select a card to make payment", ShadowToast.getTextOfLatestToast());
        // The jump has no animation, so the third page is created before page() searches the
        // created children for it.
        pager.setCurrentItem(2, false);
        Ui.idle(100);
        // Tapping the card view selects that card for payment.
        page(pager, "4000056655665556").findViewById(R.id.card_view).performClick();
        Ui.idle(100);
        // The page is looked up again after the idle and used for the CVV field below.
        View third = page(pager, "4000056655665556");
        cards.findViewById(R.id.confirm_payment).performClick();
        // A selected card with no CVV is stopped with an error on that page's field.
        assertEquals("Please enter the CVV", ((EditText) third.findViewById(R.id.cvv_et)).getError().toString());
        ((EditText) third.findViewById(R.id.cvv_et)).setText("789");
        Ui.idle(100);
        cards.findViewById(R.id.confirm_payment).performClick();
        Ui.waitFor(() -> "Payment declined".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.error_message).getVisibility());
        // After the decline, the card screen shows its error message and stays open.
        assertFalse(cards.isFinishing());
        assertEquals(0, AppController.getIntegerPreferences("is_subscribed", 0));
    }

    /** Fills the add-card screen the card list opened and hands its result back to the list. */
    private static void addCard(CardActivity cards, String number, String expiry, String name) {
        // The add-card screen is the one the list started, and it is built from that intent.
        Intent intent = Ui.waitForStarted(cards);
        PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // In this mode the form's button reads "Save Card", not a payment label.
        assertEquals("Save Card", ((TextView) form.findViewById(R.id.confirm_payment)).getText().toString());
        CardForm.submit(form, number, expiry, "123", name);
        Ui.waitFor(form::isFinishing);
        assertEquals("Card saved", ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver a finished activity's result by itself, so the form's
        // result code and intent are passed to the list here, as if the form had returned.
        shadowOf(cards).receiveResult(intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private static View page(ViewPager pager, String cardNumber) {
        // Only pages the ViewPager has created are searched, and they are matched by the card
        // number text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (cardNumber.equals(((TextView) page.findViewById(R.id.card_number)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page for " + cardNumber);
    }
}
