/*
 * Connects MQPaymentActivity's bound view fields to the views of its layout, and disconnects them
 * again. The constructor looks up each of the 13 fields by id in the source view, checks its type
 * and writes it straight into the activity's package-private fields. unbind sets the same 13
 * fields to null and drops the target.
 */
package com.talranor.subscription.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talranor.R;

public class MQPaymentActivity_ViewBinding<T extends MQPaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MQPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found in the layout or has another type. The
    // quoted field name is used in that error message.
    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.ll_cardList, "field 'paymentLayout'", LinearLayout.class);
    target.successSubscriptionLayout = Utils.findRequiredViewAsType(source, R.id.success_subscription, "field 'successSubscriptionLayout'", RelativeLayout.class);
    target.subscribePlanNameCard = Utils.findRequiredViewAsType(source, R.id.subscription_type_val, "field 'subscribePlanNameCard'", TextView.class);
    target.transactionTimeCard = Utils.findRequiredViewAsType(source, R.id.transaction_time_val, "field 'transactionTimeCard'", TextView.class);
    target.paymentTypeCard = Utils.findRequiredViewAsType(source, R.id.payment_type_val, "field 'paymentTypeCard'", TextView.class);
    target.transactionIdCard = Utils.findRequiredViewAsType(source, R.id.trasaction_id_val, "field 'transactionIdCard'", TextView.class);
    target.mSubscriptionTypeLayout = Utils.findRequiredViewAsType(source, R.id.subscription_type, "field 'mSubscriptionTypeLayout'", LinearLayout.class);
    target.paymentStatusTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_text, "field 'paymentStatusTextView'", TextView.class);
    target.paymentMessageTextView = Utils.findRequiredViewAsType(source, R.id.text_success, "field 'paymentMessageTextView'", TextView.class);
    target.transactionIdLayout = Utils.findRequiredViewAsType(source, R.id.trasaction_id, "field 'transactionIdLayout'", LinearLayout.class);
    target.paymentTypeLayout = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'paymentTypeLayout'", LinearLayout.class);
    target.paymentTypeText = Utils.findRequiredViewAsType(source, R.id.payment_type_text, "field 'paymentTypeText'", TextView.class);
    target.transactionTimeLayout = Utils.findRequiredViewAsType(source, R.id.transaction_time, "field 'transactionTimeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once. A second call finds the target already cleared and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentLayout = null;
    target.successSubscriptionLayout = null;
    target.subscribePlanNameCard = null;
    target.transactionTimeCard = null;
    target.paymentTypeCard = null;
    target.transactionIdCard = null;
    target.mSubscriptionTypeLayout = null;
    target.paymentStatusTextView = null;
    target.paymentMessageTextView = null;
    target.transactionIdLayout = null;
    target.paymentTypeLayout = null;
    target.paymentTypeText = null;
    target.transactionTimeLayout = null;

    // Clearing the target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
