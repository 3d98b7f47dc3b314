/*
 * Formats and checks a card expiry date in an EditText as the user types it, as MM/YY. On each
 * edit, afterTextChanged strips slashes and checks that the first two digits form a month from 1
 * to 12. Once four digits exist, it compares the month and two-digit year with the current date. A
 * failure sets an error on the field and reports it through ErrorListener. The text is then
 * rebuilt by CreditCardUtils.handleExpiration. setErrorListener must be called before the first
 * edit, because every edit calls the listener.
 */
package com.talranor.payment.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talranor.R;
import com.talranor.views.CreditCardUtils;

import java.util.Calendar;

public class CardExpiryTextWatcher implements TextWatcher {

    Activity          activity;
    /**
     * When false, the month and date checks are skipped and only reformatting happens. Nothing in
     * this class changes it.
     */
    boolean           validateMonth = true;
    private EditText expireEditText;

    public CardExpiryTextWatcher(Activity activity, EditText expireEditText) {
        this.activity = activity;
        this.expireEditText = expireEditText;
    }

    /**
     * ccExpiry is the slash-free input, and validityDay holds the year digits that follow the
     * month.
     */
    private void validation(String ccExpiry, String validityDay, int validityMonth) {
        if (ccExpiry.length() >= 4) {
            int mYear = Integer.parseInt(validityDay); // 2 digit year
            Calendar calender = Calendar.getInstance();
            int year = calender.get(Calendar.YEAR); // 4 digit year
            // Example: input year "27" with current year 2025 gives 2025/1000*1000 = 2000, and
            // 2000 + 27 = 2027.
            int fourDigitYear = mYear + (year / 1000) * 1000; // 2 digit to 4
                                                              // digit year
            int currentYear = Integer.valueOf(calender.get(Calendar
                                                                   .YEAR)); // current
            // year
            int CURRENT_MONTH = calender.get(Calendar.MONTH) +
                    1; // current month , i added 1 , because it return month
                // - 1

            if (fourDigitYear < currentYear || (fourDigitYear == currentYear && validityMonth < CURRENT_MONTH)) {
                // Expired means an earlier year, or the same year with an earlier month. In March
                // 2025, "0225" gives month 2, which is less than 3, so it is flagged. The current
                // month itself still passes.
                expireEditText.setError(activity.getString(R.string.card_expired));
                errorListener.hasError(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        // The error state is reset at the start of every edit, and the checks below set it back to
        // true when they fail.
        errorListener.hasError(false);
        String working = s.toString();
        int month;

        // Example: "12/27" becomes "1227". Input with fewer than two digits skips validation and
        // is passed on unchanged with an empty year part.
        working = working.replace("/", "");

        String ccExpiry = "";
        String validityMonth;

        if (working.length() >= 2) {
            validityMonth = working.substring(0, 2);
            String validityDay = "";
            if (working.length() > 2) {
                validityDay = working.substring(2);
            }

            if (validateMonth) {
                month = Integer.parseInt(validityMonth);
                // For example, "00" or "13" is rejected. The early return skips the reformatting,
                // so the text stays as typed.
                if (month <= 0 || month >= 13) {
                    expireEditText.setError(activity.getString(R.string.invalid_month));
                    errorListener.hasError(true);
                    return;
                }
                if (working.length() >= 4) {
                    validation(working, validityDay, month);
                }
            }
            // Splits the input into month digits (working) and the remainder (ccExpiry) for
            // handleExpiration.
            ccExpiry = validityDay;
            working = validityMonth;
        }

        // Despite its name, this holds the length of the old text, which is compared with the new
        // length below.
        int selectionStart = expireEditText.getText().length();
        int selectionEnd = expireEditText.getSelectionEnd();
        String expResult = CreditCardUtils.handleExpiration(working, ccExpiry);
        // The watcher detaches itself around setText so that its own rewrite does not trigger
        // afterTextChanged again.
        expireEditText.removeTextChangedListener(this);
        expireEditText.setText(expResult);
        expireEditText.setSelection(expResult.length());
        expireEditText.addTextChangedListener(this);

        // Maintain the cursor on the correct side of the slash
        int newLength = expResult.length();
        // If the rewrite did not lengthen the text and the old cursor was before the new end, the
        // old cursor position is restored instead of jumping to the end, for example after
        // deleting mid-text.
        if (newLength <= selectionStart && selectionEnd < newLength) {
            expireEditText.setSelection(selectionEnd);
        }


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private ErrorListener errorListener;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface ErrorListener {
        void hasError(boolean isError);
    }
}
