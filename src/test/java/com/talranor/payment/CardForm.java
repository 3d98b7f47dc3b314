package com.talranor.payment;

import android.app.Activity;
import android.widget.EditText;

import com.talranor.R;

/** Test helper: types a card into the app's card form (PaymentActivity) and presses its button. */
public final class CardForm {
    private CardForm() {
    }

    public static void submit(Activity form, String number, String expiry, String cvv, String name) {
        ((EditText) form.findViewById(R.id.card_number_et)).setText(number);
        ((EditText) form.findViewById(R.id.expire_et)).setText(expiry);
        ((EditText) form.findViewById(R.id.cvv_et)).setText(cvv);
        ((EditText) form.findViewById(R.id.card_holder_name)).setText(name);
        form.findViewById(R.id.confirm_payment).performClick();
    }
}
