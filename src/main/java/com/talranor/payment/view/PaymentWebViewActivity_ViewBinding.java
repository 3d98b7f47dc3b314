/*
 * Binds the payment activity's WebView and back ImageView by id and sends clicks on the back view
 * to onPaymentBackPressed. unbind undoes all of this and clears the target, and it can run only
 * once per binding.
 */
package com.talranor.payment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class PaymentWebViewActivity_ViewBinding<T extends PaymentWebViewActivity> implements Unbinder {
    protected T target;

    private View view2131362636;

    @UiThread
    public PaymentWebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A view missing from the layout makes the lookup fail, and the quoted text names the
        // field in that error.
        target.paymentWebView = Utils.findRequiredViewAsType(source, R.id.payment_webview, "field 'paymentWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'btnBack' and method 'onPaymentBackPressed'");
        target.btnBack = Utils.castView(view, R.id.title_bar_back, "field 'btnBack'", ImageView.class);
        // Kept so unbind can detach the click listener from the same view.
        view2131362636 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so the
        // handler does not run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymentBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.paymentWebView = null;
        target.btnBack = null;

        view2131362636.setOnClickListener(null);
        view2131362636 = null;

        // Clearing the target is what marks these bindings as released for the check above.
        this.target = null;
    }
}
