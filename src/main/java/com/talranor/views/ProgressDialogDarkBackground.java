package com.talranor.views;

import android.content.Context;
import android.view.WindowManager;

import com.talranor.R;

/**
 * The loading spinner over a strongly darkened screen; it cannot be cancelled by the user.
 */
public class ProgressDialogDarkBackground extends LoadingProgressDialog {

    public ProgressDialogDarkBackground(Context context) {
        super(context, R.style.DialogThemeProgress, false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.8f);
    }
}
