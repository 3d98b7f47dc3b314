/*
 * Stand-in for the CountryCodePicker library's picker: a text view showing the selected country's
 * phone code and name from a small built-in table (default India, +91). A tap offers the table in
 * a dialog; each change of country, picked or set in code, is told to the OnCountryChangeListener.
 */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class CountryCodePicker extends TextView {

    private static final String[][] COUNTRIES = {
            {"IN", "91", "India"},
            {"US", "1", "United States"},
            {"GB", "44", "United Kingdom"},
            {"FR", "33", "France"},
            {"DE", "49", "Germany"},
            {"AU", "61", "Australia"},
            {"SG", "65", "Singapore"},
            {"AE", "971", "United Arab Emirates"},
    };

    private int selected;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] names = new String[COUNTRIES.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = COUNTRIES[i][2] + " (+" + COUNTRIES[i][1] + ")";
                }
                new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(which);
                    }
                }).show();
            }
        });
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        onCountryChangeListener = listener;
    }

    public String getSelectedCountryCode() {
        return COUNTRIES[selected][1];
    }

    public String getSelectedCountryName() {
        return COUNTRIES[selected][2];
    }

    /**
     * A code outside the table leaves the country as it is.
     */
    public void setCountryForPhoneCode(int phoneCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][1].equals(String.valueOf(phoneCode))) {
                select(i);
                return;
            }
        }
    }

    /**
     * Selects the country of the device's locale when the table holds it.
     */
    public void setAutoDetectedCountry(boolean autoDetect) {
        for (int i = 0; autoDetect && i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][0].equals(Locale.getDefault().getCountry())) {
                select(i);
                return;
            }
        }
    }

    private void select(int index) {
        boolean changed = index != selected;
        selected = index;
        show();
        if (changed && onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected();
        }
    }

    private void show() {
        setText("+" + COUNTRIES[selected][1] + " " + COUNTRIES[selected][0]);
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }
}
