/*
 * Connects CardActivity's views to its fields and click handlers, and later disconnects them. The
 * constructor looks up each view by id inside the given source view. Required views are stored on
 * the target, and the optional amount and type views may be stored as null. It also attaches
 * debounced click listeners that call back into the activity. It keeps its own reference to every
 * clicked view so that unbind can detach those listeners. Unbind may run only once after
 * construction, and it clears both the target's fields and these references.
 */
package com.talranor.payment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class CardActivity_ViewBinding<T extends CardActivity> implements Unbinder {
  /**
   * The bound activity. Unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener. The four view fields below follow
   * the same pattern for their own buttons.
   */
  private View viewTitleBarBack;

  private View viewButtonAddCard;

  private View viewConfirmPayment;

  private View viewButtonRetry;

  private View viewRetryButton;

  /**
   * Must run on the UI thread after the activity's layout is in place. Every required id has to
   * resolve inside source, and a missing one throws with the quoted description naming the field
   * or method.
   */
  @UiThread
  public CardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same instance therefore gets the listener, goes to the activity and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    viewTitleBarBack = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a quick double tap does not call onBackPress twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.ll_cardList, "field 'cardLayout'", LinearLayout.class);
    target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
    // Optional lookups leave amountTv and typeTv null when the inflated layout lacks these ids, so
    // the activity has to tolerate null here.
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.or_layout, "field 'viewLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_add_card, "field 'btnAddCard' and method 'onAddCard'");
    target.btnAddCard = Utils.castView(view, R.id.button_add_card, "field 'btnAddCard'", Button.class);
    viewButtonAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'onCardSubmit'");
    target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", Button.class);
    viewConfirmPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardSubmit();
      }
    });
    target.successSubscribe = Utils.findRequiredViewAsType(source, R.id.success_subscription, "field 'successSubscribe'", RelativeLayout.class);
    target.subscribePlanNameCard = Utils.findRequiredViewAsType(source, R.id.subscription_type_val, "field 'subscribePlanNameCard'", TextView.class);
    target.transactionTimeCard = Utils.findRequiredViewAsType(source, R.id.transaction_time_val, "field 'transactionTimeCard'", TextView.class);
    target.paymentTypeCard = Utils.findRequiredViewAsType(source, R.id.payment_type_val, "field 'paymentTypeCard'", TextView.class);
    target.transactionIdCard = Utils.findRequiredViewAsType(source, R.id.trasaction_id_val, "field 'transactionIdCard'", TextView.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mSubscriptionTypeLayout = Utils.findRequiredViewAsType(source, R.id.subscription_type, "field 'mSubscriptionTypeLayout'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    // Both retry buttons are bound only for their click methods and get no field on the activity,
    // so this class holds the only reference used to unhook them.
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    viewButtonRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    viewRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local and checks it first, so a second unbind throws
    // IllegalStateException instead of touching cleared state.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.backIv = null;
    target.cardLayout = null;
    target.subscribeDetail = null;
    target.amountTv = null;
    target.typeTv = null;
    target.noInternet = null;
    target.viewLayout = null;
    target.btnAddCard = null;
    target.confirmPayment = null;
    target.successSubscribe = null;
    target.subscribePlanNameCard = null;
    target.transactionTimeCard = null;
    target.paymentTypeCard = null;
    target.transactionIdCard = null;
    target.errorMessage = null;
    target.mSubscriptionTypeLayout = null;
    target.pager = null;

    // Listeners are removed before the references are dropped, so the views stop holding handlers
    // that capture the activity.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewButtonAddCard.setOnClickListener(null);
    viewButtonAddCard = null;
    viewConfirmPayment.setOnClickListener(null);
    viewConfirmPayment = null;
    viewButtonRetry.setOnClickListener(null);
    viewButtonRetry = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;

    // Cleared last, which marks this binding as spent for the guard above.
    this.target = null;
  }
}
