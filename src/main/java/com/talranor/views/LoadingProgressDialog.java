package com.talranor.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.talranor.R;

/**
 * A spinner in a dialog with no frame, shown while a request runs. The boolean of the themed
 * constructor says whether back or an outside tap may cancel it.
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        this(context, R.style.DialogThemeProgress, false);
    }

    public LoadingProgressDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        setCancelable(cancelable);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the dialog unless it is already showing.
     */
    public void showProgress() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * With false the screen behind the spinner is not darkened.
     */
    public void setDimDialog(boolean dim) {
        if (dim) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
