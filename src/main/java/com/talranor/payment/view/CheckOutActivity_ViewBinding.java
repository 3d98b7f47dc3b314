/*
 * Connects CheckOutActivity's views to its fields and click handlers, and disconnects them. The
 * constructor finds each view by id inside source and stores the required ones on the activity,
 * where a missing one throws. It stores amount and type as optional, possibly null. It wires
 * debounced click listeners for back, pay now, the saved-card row, credit/debit, net banking and
 * retry. It keeps every clicked view so that unbind can detach the listeners. Unbind may run once
 * only.
 */
package com.talranor.payment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class CheckOutActivity_ViewBinding<T extends CheckOutActivity> implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind, which makes a repeated unbind throw.
   */
  protected T target;

  /**
   * Held only so unbind can clear this view's listener. The five view fields below do the same for
   * their own clickable views.
   */
  private View viewTitleBarBack;

  private View viewSubscribeButton;

  private View viewSavedCard;

  private View viewCreditDebit;

  private View viewNetBank;

  private View viewRetryButton;

  /**
   * Runs on the UI thread after the activity's layout is set. Each quoted description is used in
   * the exception message when a required id is not found.
   */
  @UiThread
  public CheckOutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Found once as a View and then cast, so the same instance gets the field, the listener and
    // the unbind reference.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
    // subscribe_button is both the payNow field and the onPayNowClick target.
    view = Utils.findRequiredView(source, R.id.subscribe_button, "field 'payNow' and method 'onPayNowClick'");
    target.payNow = Utils.castView(view, R.id.subscribe_button, "field 'payNow'", Button.class);
    viewSubscribeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayNowClick();
      }
    });
    // Optional lookups store null when the layout lacks these ids. The activity checks amountTv
    // before using the subscription summary.
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    // The saved-card row is also a field, because the activity makes it visible once saved cards
    // arrive.
    view = Utils.findRequiredView(source, R.id.saved_card, "field 'rlSavedCard' and method 'onViewCards'");
    target.rlSavedCard = Utils.castView(view, R.id.saved_card, "field 'rlSavedCard'", RelativeLayout.class);
    viewSavedCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCards();
      }
    });
    target.mPurchaseVideoLayout = Utils.findRequiredViewAsType(source, R.id.purchase_video_layout, "field 'mPurchaseVideoLayout'", RelativeLayout.class);
    target.mPurchaseVideoImage = Utils.findRequiredViewAsType(source, R.id.purchase_video_image, "field 'mPurchaseVideoImage'", ImageView.class);
    target.mPurchaseVideoName = Utils.findRequiredViewAsType(source, R.id.purchase_video_name, "field 'mPurchaseVideoName'", TextView.class);
    target.mPurchaseVideoDesc = Utils.findRequiredViewAsType(source, R.id.purchase_video_description, "field 'mPurchaseVideoDesc'", TextView.class);
    target.mPurchaseAmountText = Utils.findRequiredViewAsType(source, R.id.purchase_video_amount, "field 'mPurchaseAmountText'", TextView.class);
    target.mPurchaseVideoViewCountText = Utils.findRequiredViewAsType(source, R.id.view_count_text, "field 'mPurchaseVideoViewCountText'", TextView.class);
    // Credit/debit, net banking and retry are bound only for clicks, with no activity field, so
    // these references exist only here.
    view = Utils.findRequiredView(source, R.id.creditdebit, "method 'onAddCard'");
    viewCreditDebit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.netbank, "method 'onNetBanking'");
    viewNetBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetBanking();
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
    // Guard against a second unbind: target is already null by then, so the call throws instead of
    // touching cleared views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.backIv = null;
    target.subscribeDetail = null;
    target.payNow = null;
    target.amountTv = null;
    target.typeTv = null;
    target.noInternet = null;
    target.rlSavedCard = null;
    target.mPurchaseVideoLayout = null;
    target.mPurchaseVideoImage = null;
    target.mPurchaseVideoName = null;
    target.mPurchaseVideoDesc = null;
    target.mPurchaseAmountText = null;
    target.mPurchaseVideoViewCountText = null;

    // Listeners are removed before the references are dropped, so the views stop holding handlers
    // that capture the activity.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewSubscribeButton.setOnClickListener(null);
    viewSubscribeButton = null;
    viewSavedCard.setOnClickListener(null);
    viewSavedCard = null;
    viewCreditDebit.setOnClickListener(null);
    viewCreditDebit = null;
    viewNetBank.setOnClickListener(null);
    viewNetBank = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;

    // Cleared last to mark the binding as spent.
    this.target = null;
  }
}
