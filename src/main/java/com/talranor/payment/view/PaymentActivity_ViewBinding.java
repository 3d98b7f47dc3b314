/*
 * Connects a PaymentActivity to its layout: the constructor looks up each view by id in the source
 * view, casts it and assigns it to the matching field, and it attaches debounced click listeners
 * that call onBackPress and confirmPaymentButtonClick. Required lookups make ButterKnife throw
 * when a view is missing or of the wrong type, using the description string in its message; the
 * amount and type views are optional and may be left null. unbind undoes all of it and can run
 * only once.
 */
package com.talranor.payment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
    protected T target;

    /**
     * The back view is kept so unbind can detach its click listener.
     */
    private View view2131362636;

    /**
     * The confirm view is kept so unbind can detach its click listener.
     */
    private View view2131362028;

    @UiThread
    public PaymentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumber'", EditText.class);
        target.cardHolderName = Utils.findRequiredViewAsType(source, R.id.card_holder_name, "field 'cardHolderName'", EditText.class);
        target.expireEditText = Utils.findRequiredViewAsType(source, R.id.expire_et, "field 'expireEditText'", EditText.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.cvvEditText = Utils.findRequiredViewAsType(source, R.id.cvv_et, "field 'cvvEditText'", EditText.class);
        // One lookup serves both the field and the click handler; its description names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
        target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
        view2131362636 = view;
        // The debouncing listener drops repeat taps delivered before the first one is handled, so
        // a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        // A debounced confirm click keeps one double tap from sending the payment request twice.
        view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'confirmPaymentButtonClick'");
        target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", Button.class);
        view2131362028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmPaymentButtonClick();
            }
        });
        target.save = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'save'", CheckBox.class);
        target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
        // Optional lookups return null instead of throwing when the layout has no such view.
        target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
        target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
        target.successSubscribe = Utils.findRequiredViewAsType(source, R.id.success_subscription, "field 'successSubscribe'", RelativeLayout.class);
        target.subscribePlanName = Utils.findRequiredViewAsType(source, R.id.subscription_type_val, "field 'subscribePlanName'", TextView.class);
        target.transactionTime = Utils.findRequiredViewAsType(source, R.id.transaction_time_val, "field 'transactionTime'", TextView.class);
        target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_type_val, "field 'paymentType'", TextView.class);
        target.transactionId = Utils.findRequiredViewAsType(source, R.id.trasaction_id_val, "field 'transactionId'", TextView.class);
        target.cvvTextInput = Utils.findRequiredViewAsType(source, R.id.textInput, "field 'cvvTextInput'", TextInputLayout.class);
        target.subscriptionTypeLayout = Utils.findRequiredViewAsType(source, R.id.subscription_type, "field 'subscriptionTypeLayout'", LinearLayout.class);
    }

    /**
     * Clears every bound field and both click listeners, so the activity no longer holds these
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is cleared last, so a second call fails here instead of touching the already
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cardNumber = null;
        target.cardHolderName = null;
        target.expireEditText = null;
        target.toolbarTitle = null;
        target.cvvEditText = null;
        target.backIv = null;
        target.confirmPayment = null;
        target.save = null;
        target.subscribeDetail = null;
        target.amountTv = null;
        target.typeTv = null;
        target.successSubscribe = null;
        target.subscribePlanName = null;
        target.transactionTime = null;
        target.paymentType = null;
        target.transactionId = null;
        target.cvvTextInput = null;
        target.subscriptionTypeLayout = null;

        view2131362636.setOnClickListener(null);
        view2131362636 = null;
        view2131362028.setOnClickListener(null);
        view2131362028 = null;

        this.target = null;
    }
}
